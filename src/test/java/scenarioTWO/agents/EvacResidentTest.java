/*
 * Builds residents on a traffic model starting at time 100 with an evacuation deadline of 1900.
 * Each test posts single goals and checks the result, the resident's fields, the model's clock and
 * departures, and the static totals. The totals are cleared before each test; the model is a
 * field, so JUnit's default per-method instance gives each test a fresh clock.
 */
package scenarioTWO.agents;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import io.github.agentsoz.abm.TrafficModel;
import io.github.agentsoz.bushfiretute.datacollection.ScenarioTwoData;

import scenarioTWO.events.AssessThreatG;
import scenarioTWO.events.EvacAlert;
import scenarioTWO.events.LeaveFromHome;

/* Each goal posted to a resident as Main builds it: clock at 100, evacuation deadline 1900. */
class EvacResidentTest
{
	final TrafficModel model = new TrafficModel(100);

	@BeforeEach
	void clearData()
	{
		ScenarioTwoData.leaveNow = 0;
		ScenarioTwoData.connectToAgents.clear();
		ScenarioTwoData.connectToDepTimes.clear();
	}

	EvacResident resident(String id, String location, long travelTime, boolean kids, boolean rels)
	{
		return new EvacResident(id, location, travelTime, kids, rels, 1900, model);
	}

	boolean alert(EvacResident r)
	{
		return r.postEventAndWait(((EvacAlert) r.findEvent("scenarioTWO.events.EvacAlert")).fireAlert("fire"));
	}

	boolean assess(EvacResident r)
	{
		return r.postEventAndWait(((AssessThreatG) r.findEvent("scenarioTWO.events.AssessThreatG")).assess());
	}

	@Test
	void alertIsAchievedOnlyWhenNobodyNeedsPickingUp()
	{
		assertTrue(alert(resident("a", "home", 900, false, false)));
		// Either pickup flag on its own is enough to make the alert fail.
		assertFalse(alert(resident("k", "home", 900, true, false)));
		assertFalse(alert(resident("r", "home", 900, false, true)));
	}

	@Test
	void leavingHomeSetsTheDepartureTenSecondsOn()
	{
		EvacResident r = resident("a", "home", 900, false, false);
		assertTrue(r.postEventAndWait(((LeaveFromHome) r.findEvent("scenarioTWO.events.LeaveFromHome")).leaveHome()));
		// The clock of 100 plus 10 gives a departure of 110.0, kept as a double.
		assertEquals(110.0, model.departures.get("a"));
	}

	@Test
	void leavingNowDrivesToSafetyWhenAwayAndShortOfTime()
	{
		// At time 100 there are 1800 seconds left. Since 0.75 * 2600 = 1950 is more than 1800,
		// leaving now applies.
		EvacResident r = resident("b", "work", 2600, false, false);
		assertTrue(assess(r));
		assertEquals("connect to", r.initiatedAction);
		assertEquals("Safe", r.targetDestination);
		assertEquals(1, ScenarioTwoData.leaveNow);
		assertEquals(Set.of("b"), ScenarioTwoData.connectToAgents);
		// The recorded departure time is the clock before the drive, 100. The drive then adds the
		// 2600 travel seconds to reach 2700.
		assertEquals(Set.of(100L), ScenarioTwoData.connectToDepTimes);
		assertEquals(2700, model.time);
	}

	@Test
	void leaveNowDoesNotApplyAtHomeOrWithTimeEnoughLeft()
	{
		// At home the assessment fails even though 1950 is more than the 1800 seconds left.
		assertFalse(assess(resident("h", "home", 2600, false, false)));
		// 0.75 * 2400 is exactly the 1800 seconds left
		assertFalse(assess(resident("w", "work", 2400, false, false)));
		assertEquals(0, ScenarioTwoData.leaveNow);
		assertEquals(100, model.time);
	}

	@Test
	void leaveNowFailsForTheSameAgentTwice()
	{
		EvacResident r = resident("b", "work", 2600, false, false);
		assertTrue(assess(r));
		assertFalse(assess(r));
		// The count rises on the second attempt too, while the clock stays at 2700. So the repeat
		// fails after counting but before any second drive.
		assertEquals(2, ScenarioTwoData.leaveNow);
		assertEquals(2700, model.time);
	}
}
