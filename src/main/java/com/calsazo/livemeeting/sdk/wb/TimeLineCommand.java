/*
 * Holds an ordered list of protobuf whiteboard commands, which can be appended one at a time or
 * replaced as a whole.
 */
package com.calsazo.livemeeting.sdk.wb;

import com.wbkit.proto.WbProto3;

import java.util.ArrayList;
import java.util.List;

public class TimeLineCommand{
	private List<WbProto3.WLNewCommand> commands = new ArrayList<WbProto3.WLNewCommand>();
	public TimeLineCommand(){
	}
	
	public void clear(){
		commands.clear();
	}
	
	public void addCommand(WbProto3.WLNewCommand command){
		commands.add(command);
	}

	public void setCommands(List<WbProto3.WLNewCommand> commands) {
		// Keeps the caller's list reference, so later changes on either side are shared.
		this.commands = commands;
	}

	public List<WbProto3.WLNewCommand> getCommands() {
		return commands;
	}
	
	
}
