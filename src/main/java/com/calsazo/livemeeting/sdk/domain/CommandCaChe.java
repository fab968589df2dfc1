/*
 * Stores whiteboard protocol commands in a synchronized list, along with three public values (seq,
 * screenId, roleType) that start at -1, 0 and 1. Clearing, reading and adding all lock on the
 * class object, so every instance shares one lock.
 */
package com.calsazo.livemeeting.sdk.domain;

import com.wbkit.proto.WbProto3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommandCaChe {
    private List<WbProto3.WLNewCommand> commands = Collections.synchronizedList(new ArrayList<WbProto3.WLNewCommand>());

    public int seq = -1;
    public int screenId = 0;
    public int roleType = 1;

    public void clearCmds() {
        synchronized (CommandCaChe.class) {
            commands.clear();
        }
    }

    /**
     * Returns the list itself rather than a copy.
     */
    public List<WbProto3.WLNewCommand> getCommands() {
        synchronized (CommandCaChe.class) {
            return commands;
        }
    }

    public void addCommand(WbProto3.WLNewCommand cmd) {
        synchronized (CommandCaChe.class) {
            commands.add(cmd);
        }
    }
}
