package io.github.agentsoz.abm;

import java.util.HashMap;
import java.util.Map;

import io.github.agentsoz.abmjack.env.ActionManager;

/**
 * Stand-in for the agent-based traffic model (a host program, not rebuilt here): a clock in
 * seconds and each resident's travel time to safety. It carries out "set drive time" and
 * "connect to", printing each, and refuses any other action.
 */
public class TrafficModel implements ActionManager {
	public long time;
	public final Map<String, Long> travelTimes = new HashMap<>();
	public final Map<String, Double> departures = new HashMap<>();

	public TrafficModel(long time) {
		this.time = time;
	}

	public boolean act(String agentID, String actionID, Object[] parameters) {
		switch (actionID) {
			case "set drive time":
				departures.put(agentID, time + ((Number) parameters[1]).doubleValue());
				System.out.println("model: " + agentID + " departs at " + departures.get(agentID));
				return true;
			case "connect to":
				time += travelTimes.get(agentID);
				System.out.println("model: " + agentID + " reached " + parameters[1] + " at " + time);
				return true;
			default:
				System.out.println("model: " + agentID + " asked to " + actionID + ": refused");
				return false;
		}
	}
}
