package io.github.agentsoz.abmjack.env;

/** Stand-in for the bridge to the agent-based model (outside code that no registry serves): where agents' actions go. */
public interface ActionManager {
	/** Asks the model to carry out the action; false when the model refuses it. */
	boolean act(String agentID, String actionID, Object[] parameters);
}
