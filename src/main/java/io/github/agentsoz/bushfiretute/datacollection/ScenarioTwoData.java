package io.github.agentsoz.bushfiretute.datacollection;

import java.util.Set;
import java.util.TreeSet;

/*
 * What the scenario-two plans record over a run: how often a resident left at once, and who left
 * at what departure time. Sets, since a plan fails when the same agent or time comes twice.
 */
public class ScenarioTwoData
{
	public static int leaveNow = 0;
	/**
	 * These are static and kept across runs in one JVM; TreeSet prints them sorted.
	 */
	public static final Set<String> connectToAgents = new TreeSet<>();
	public static final Set<Long> connectToDepTimes = new TreeSet<>();
}
