package scenarioTWO.agents;

import aos.jack.jak.agent.Agent;

import io.github.agentsoz.abm.TrafficModel;
import io.github.agentsoz.abmjack.env.ActionManager;
import io.github.agentsoz.abmjack.env.GenericActGoal;
import io.github.agentsoz.abmjack.env.GenericActP;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import scenarioTWO.data.depTime;
import scenarioTWO.events.AssessThreatG;
import scenarioTWO.events.EvacAlert;
import scenarioTWO.events.KidsG;
import scenarioTWO.events.LeaveFromHome;
import scenarioTWO.events.RelsG;
import scenarioTWO.plans.AlreadyPreparedP;
import scenarioTWO.plans.LeaveHomeP;
import scenarioTWO.plans.LeaveNowP;

/*
 * A resident of the fire area: where it is, whom it must pick up, and when it must be safe.
 * Its time and travel time come from the traffic model, which also carries out its actions.
 */
public class EvacResident extends Agent
{
	final Logger logger = LoggerFactory.getLogger(EvacResident.class);
	public String agentID;
	public String currentLocation;
	public boolean kidsNeedPickUp;
	public boolean relsNeedPickUp;
	public String initiatedAction;
	public String targetDestination;
	final long evacTime;
	final TrafficModel model;

	public EvacResident(String agentID, String currentLocation, long travelTime, boolean kidsNeedPickUp, boolean relsNeedPickUp, long evacTime, TrafficModel model)
	{
		super(agentID);
		this.agentID = agentID;
		this.currentLocation = currentLocation;
		this.kidsNeedPickUp = kidsNeedPickUp;
		this.relsNeedPickUp = relsNeedPickUp;
		this.evacTime = evacTime;
		this.model = model;
		// Travel time is kept in the shared model by id, so a second resident with the same id
		// overwrites the first's.
		model.travelTimes.put(agentID, travelTime);
		// the events and data come first: the plans look them up when they are added
		addEvent(new EvacAlert());
		addEvent(new AssessThreatG());
		addEvent(new LeaveFromHome());
		addEvent(new KidsG());
		addEvent(new RelsG());
		addEvent(new GenericActGoal());
		addNamedData("depTimesBDB_dat", new depTime());
		addPlan(new AlreadyPreparedP());
		addPlan(new LeaveHomeP());
		addPlan(new LeaveNowP());
		addPlan(new GenericActP());
	}

	public long getCurrentTime()
	{
		return model.time;
	}

	public long getTravelTime()
	{
		// Unboxes the entry the constructor put; an id with no entry would throw
		// NullPointerException here.
		return model.travelTimes.get(agentID);
	}

	public long getTimeLeftToEvac()
	{
		// Negative once the clock passes the deadline; clock 100 and evacTime 1900 give 1800.
		return evacTime - getCurrentTime();
	}

	public ActionManager getActionManager()
	{
		// The same model that keeps the clock carries out the actions, so an action that moves
		// time is seen by getCurrentTime.
		return model;
	}

	public void log(String msg)
	{
		logger.info(agentID + ": " + msg);
	}
}
