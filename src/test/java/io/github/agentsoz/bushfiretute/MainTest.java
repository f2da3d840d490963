/*
 * Runs Main.run on a three-resident example and checks selected printed lines and the final
 * totals. It then checks that no resident, a bad flag or a missing field each gives status 2.
 */
package io.github.agentsoz.bushfiretute;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import io.github.agentsoz.bushfiretute.datacollection.ScenarioTwoData;

class MainTest
{
	@Test
	void theExamplePrintsEachGoalAndTheCounts()
	{
		// The totals are static, so they are reset here; otherwise earlier runs in the same JVM
		// would add to the counts.
		ScenarioTwoData.leaveNow = 0;
		ScenarioTwoData.connectToAgents.clear();
		ScenarioTwoData.connectToDepTimes.clear();
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try
		{
			assertEquals(0, Main.run("0 1800 r1,home,900,false,false r2,work,2600,false,false r3,home,600,true,false".split(" ")));
		}
		finally
		{
			// Restored in finally, so a failing run cannot leave later tests writing into this
			// buffer.
			System.setOut(stdout);
		}
		String printed = out.toString();
		// For example, r2 works 2600 seconds away with 1800 left, so it leaves at once. The clock
		// goes from 0 to 2600, 0 is recorded as its departure time, and leaving home then sets
		// 2600 + 10.
		for (String line : new String[] {
				"r1: already prepared to evacuate", "r1 EvacAlert: achieved", "r1 AssessThreatG: failed", "r1 LeaveFromHome: achieved",
				"r2 AssessThreatG: achieved", "r2: current time is 2600; planning to leave in 10.0", "model: r2 departs at 2610.0",
				"r3 EvacAlert: failed", "leaveNow: 1", "connectToAgents: [r2]", "connectToDepTimes: [0]"})
			assertTrue(printed.contains(line), line + " in:\n" + printed);
	}

	@Test
	void noResidentOrAnUnreadableOneGivesTheUsage()
	{
		assertEquals(2, Main.run(new String[0]));
		assertEquals(2, Main.run(new String[] {"0", "1800", "r1,home,900,yes,false"}));
		assertEquals(2, Main.run(new String[] {"0", "1800", "r1,home,900,false"}));
	}
}
