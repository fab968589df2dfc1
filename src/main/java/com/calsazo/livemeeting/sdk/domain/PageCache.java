/*
 * Per-page store that creates MAX_USER (15) CommandCaChe slots up front and keeps them in a
 * copy-on-write list, so iteration always works on a snapshot. It also carries a page index, which
 * is -1 until set, and a refresh flag.
 */
package com.calsazo.livemeeting.sdk.domain;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PageCache {
    private List<CommandCaChe> cmdCaches = null;
    private boolean refresh = false;
    private int pageindex = -1;

    public PageCache() {
        List<CommandCaChe> commands = new ArrayList<CommandCaChe>();
        for (int i = 0; i < MAX_USER; i++) {
            CommandCaChe commandCaChe = new CommandCaChe();
            commands.add(commandCaChe);
        }
        // CopyOnWriteArrayList is thread safe list.
        cmdCaches = new CopyOnWriteArrayList<CommandCaChe>(commands);
    }

    public List<CommandCaChe> getCmdCaches() {
        return cmdCaches;
    }

    public int getPageindex() {
        return pageindex;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean getRefresh() {
        return this.refresh;
    }

    public static final int MAX_USER = 15;

    /**
     * Only each slot's commands are emptied; the 15 slots stay, so positions in getCmdCaches keep
     * their meaning.
     */
    public void clear() {
        for (CommandCaChe command : cmdCaches) {
            command.clearCmds();
        }
    }
}
