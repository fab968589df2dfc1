package com.calsazo.livemeeting.sdk.domain;

import com.wbkit.proto.WbProto3;

import java.util.ArrayList;

import org.norletia.common.util.util.ALog;

/**
 * 白板命令发送缓存
 */
public class WhiteboardSendCache {
    /**
     * Tag used for this class's log lines.
     */
    private static final String TAG = "WhiteboardSendCache";

    private ArrayList<WhiteboardCommand> commands = new ArrayList<>();

    /**
     * The stored index is the list size at the time of adding, so indices can repeat after
     * removals. For example, adding three batches gives 0, 1 and 2; removing the first and adding
     * again gives 2 once more.
     */
    public void add(ArrayList<WbProto3.WLNewCommand.Builder> pendingList) {
        WhiteboardCommand command = new WhiteboardCommand(pendingList, commands.size());
        commands.add(command);
    }

    /**
     * WhiteboardCommand does not override equals, so this removes the exact object passed in.
     */
    public void remove(WhiteboardCommand command) {
        commands.remove(command);
    }

    public void remove(int index) {
        commands.remove(index);
        ALog.e(TAG, "remove size= " + commands.size());
    }

    public int size() {
        return commands.size();
    }

    public void clear() {
        commands.clear();
    }

    public ArrayList<WhiteboardCommand> getCommands() {
        return commands;
    }

    /**
     * Returns null for an empty cache, which sendCommandBatch treats as nothing to send.
     */
    public WhiteboardCommand getLast() {
        if (commands.size() < 1)
            return null;
        return commands.get(commands.size() - 1);
    }

    /**
     * Non-static inner class: each batch keeps a reference to its enclosing cache, holds the
     * builder list it was given, and carries the index it got when added.
     */
    public class WhiteboardCommand {
        public int mIndex = -1;
        public ArrayList<WbProto3.WLNewCommand.Builder> mCmd; // command内容

        public WhiteboardCommand(ArrayList<WbProto3.WLNewCommand.Builder> cmd, int index) {
            this.mCmd = cmd;
            this.mIndex = index;
        }
    }
}
