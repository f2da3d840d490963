/*
 * Parses a command line into one traffic model and a list of residents, posts three goals to each
 * resident in turn, prints whether each was achieved, and then prints the totals kept in
 * ScenarioTwoData. run does the work and returns a status, so tests can call it without main
 * ending the JVM. Those totals are static, so they add up across calls to run.
 */
package io.github.agentsoz.bushfiretute;

import java.util.ArrayList;
import java.util.List;

import io.github.agentsoz.abm.TrafficModel;
import io.github.agentsoz.bushfiretute.datacollection.ScenarioTwoData;

import scenarioTWO.agents.EvacResident;
import scenarioTWO.events.AssessThreatG;
import scenarioTWO.events.EvacAlert;
import scenarioTWO.events.LeaveFromHome;

/*
 * Starts scenario two: sets the traffic model's clock, creates the residents, and posts to each in
 * turn the fire alert, the threat assessment and leaving home.
 */
public class Main
{
	static final String USAGE = "usage: TIME EVAC_TIME RESIDENT... (RESIDENT as id,location,travelTime,kidsNeedPickUp,relsNeedPickUp; times in seconds)";

	public static void main(String[] args)
	{
		int status = run(args);
		if (status != 0) System.exit(status);
	}

	static int run(String[] args)
	{
		TrafficModel model;
		List<EvacResident> residents = new ArrayList<>();
		try
		{
			// Fewer than three arguments means no resident is given. This check shares the catch
			// below with the parse errors.
			if (args.length < 3) throw new IllegalArgumentException("no resident");
			// NumberFormatException is an IllegalArgumentException, so a bad number also ends in
			// the usage message and status 2.
			model = new TrafficModel(Long.parseLong(args[0]));
			long evacTime = Long.parseLong(args[1]);
			for (int i = 2; i < args.length; i++)
			{
				// The -1 limit keeps trailing empty fields. For example, "r1,home,900,false,"
				// gives five fields, so it passes the count check and is then refused by flag.
				String[] f = args[i].split(",", -1);
				if (f.length != 5) throw new IllegalArgumentException(args[i]);
				residents.add(new EvacResident(f[0], f[1], Long.parseLong(f[2]), flag(f[3]), flag(f[4]), evacTime, model));
			}
		}
		catch (IllegalArgumentException e)
		{
			System.err.println(USAGE);
			return 2;
		}
		// Every resident shares one model. When a drive advances the clock, the residents after it
		// see the later time: in the test example r2's drive moves the clock from 0 to 2600.
		for (EvacResident r : residents)
		{
			report(r, "EvacAlert", r.postEventAndWait(((EvacAlert) r.findEvent("scenarioTWO.events.EvacAlert")).fireAlert("bushfire: evacuate now")));
			report(r, "AssessThreatG", r.postEventAndWait(((AssessThreatG) r.findEvent("scenarioTWO.events.AssessThreatG")).assess()));
			report(r, "LeaveFromHome", r.postEventAndWait(((LeaveFromHome) r.findEvent("scenarioTWO.events.LeaveFromHome")).leaveHome()));
		}
		System.out.println("leaveNow: " + ScenarioTwoData.leaveNow);
		System.out.println("connectToAgents: " + ScenarioTwoData.connectToAgents);
		System.out.println("connectToDepTimes: " + ScenarioTwoData.connectToDepTimes);
		return 0;
	}

	static boolean flag(String s)
	{
		// Only the exact lowercase words pass, so "yes" or "TRUE" is refused rather than read as
		// false.
		if (!s.equals("true") && !s.equals("false")) throw new IllegalArgumentException(s);
		return s.equals("true");
	}

	static void report(EvacResident r, String goal, boolean achieved)
	{
		System.out.println(r.agentID + " " + goal + ": " + (achieved ? "achieved" : "failed"));
	}
}
