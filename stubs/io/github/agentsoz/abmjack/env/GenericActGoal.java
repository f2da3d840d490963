package io.github.agentsoz.abmjack.env;

import aos.jack.jak.event.BDIGoalEvent;

/** Stand-in for the bridge to the agent-based model (outside code that no registry serves): the goal of having the model carry out an action. */
public class GenericActGoal extends BDIGoalEvent {
	public ActionManager manager;
	public String actionID;
	public Object[] parameters;

	public GenericActGoal act(ActionManager manager, String actionID, Object[] parameters) {
		GenericActGoal tmp = new GenericActGoal();
		tmp.init(this);
		tmp.manager = manager;
		tmp.actionID = actionID;
		tmp.parameters = parameters;
		return tmp;
	}
}
