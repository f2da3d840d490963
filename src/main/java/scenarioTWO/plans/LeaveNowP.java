/*
 * Handles an AssessThreatG event by sending a resident who is away from home and short on time to
 * a safe destination, then measuring the trip. context lets the plan apply only when 75% of the
 * travel time exceeds the time left to evacuate. The body logs the situation, writes
 * initiatedAction and targetDestination onto the resident, and bumps a shared leave-now counter.
 * It records the agent id and the current time in shared sets and fails the plan when either is
 * already there. Finally it pushes a "connect to" action goal as a subtask, suspends until that
 * goal finishes, and computes the elapsed trip time.
 */
package scenarioTWO.plans;

import aos.jack.jak.agent.NameSpace;
import aos.jack.jak.core.Generator;
import aos.jack.jak.core.Jak;
import aos.jack.jak.cursor.Cursor;
import aos.jack.jak.event.Event;
import aos.jack.jak.fsm.FSM;
import aos.jack.jak.logic.Signature;
import aos.jack.jak.plan.ExMap;
import aos.jack.jak.plan.Plan;
import aos.jack.jak.plan.PlanFSM;
import aos.jack.jak.task.Task;
import aos.util.ToObject;
import aos.util.logging.LogMsg;

import io.github.agentsoz.abmjack.env.GenericActGoal;
import io.github.agentsoz.bushfiretute.datacollection.ScenarioTwoData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import scenarioTWO.agents.EvacResident;
import scenarioTWO.data.depTime;
import scenarioTWO.events.AssessThreatG;

/*
 * Plan of Move: initiate action of move.
 * Decide:
 * about the length of the trip time
 */
public class LeaveNowP extends Plan
{
	// event, agents, departure time data and action manager
	public AssessThreatG assessthreatg_h;
	/**
	 * Found by name in init_sentinel and copied from the template into each task instance.
	 */
	public depTime depTimesBDB_dat;
	public EvacResident res;
	public GenericActGoal genericactgoal_p; 
	
	final Logger logger = LoggerFactory.getLogger("");
	
	public LeaveNowP()
	{
		// EMPTY //
	}
	
	// constructor
	private LeaveNowP(Task __t, LeaveNowP __env)
	{
		__agent = __env.__agent;
		__ns = __env.__ns;
		__planTask = __t;
		__logic = __t.logic;
		assessthreatg_h = __env.assessthreatg_h;
		depTimesBDB_dat = __env.depTimesBDB_dat;
		// Needs __ns, which is assigned above, so this line must stay after that assignment.
		res =  (EvacResident) __ns.getIF(EvacResident.class);
		genericactgoal_p = __env.genericactgoal_p;
	}

	// called when a plan is initially instantiated
	@Override
	public boolean init_sentinel(NameSpace __a)
	{
		// Three lookups in order; the first one missing makes init_sentinel return false without
		// trying the rest.
		assessthreatg_h = (AssessThreatG) __a.findEvent("scenarioTWO.events.AssessThreatG");
		if (assessthreatg_h == null)
		{
			warning("AssessThreatG assessthreatg_h: is not found in the capability/agent this plan comes from");
			return false;
		}
		// Looked up as a named object of type depTime, unlike the two events, which use findEvent.
		depTimesBDB_dat = (depTime) lookupNamedObject("depTimesBDB_dat", "scenarioTWO.data.depTime", 0);
		if (depTimesBDB_dat == null)
		{
			warning("depTime depTimesBDB_dat: is not found in the capability/agent this plan comes from");
			return false;
		}
		genericactgoal_p = (GenericActGoal) __a.findEvent("io.github.agentsoz.abmjack.env.GenericActGoal");
		if (genericactgoal_p == null)
		{
			warning("GenericActGoal genericactgoal_p: is not found in the capability/agent this plan comes from");
			return false;
		}
		
		return true;
	}

	@Override
	public Plan freeze()
	{
		return this;
	}

	@Override
	public Plan unfreeze()
	{
		return this;
	}


	@Override
	public Object genObject(int __index)
	{
		Jak.error("illegal Object Construction");
		return null;
	}

	@Override
	public Cursor genCursor(int __index) throws Exception
	{
		Jak.error("illegal Cursor Construction");
		return null;
	}

	@Override
	public FSM genFSM(int __index) throws Exception
	{
		Jak.error("illegal FSM Construction");
		return null;
	}

	@Override
	public boolean testCondition(int __index) throws Exception
	{
		Jak.error("illegal test Construction");
		return false;
	}


	@Override
	public PlanFSM body()
	{
		return new __bodyFSM();
	}


	// internal constructor
	private LeaveNowP(AssessThreatG __ev, Task __t, LeaveNowP __env)
	{
		// Copies template fields, then binds the actual AssessThreatG being handled for
		// eventSignature.
		this(__t, __env);
		assessthreatg_h = __ev;
	}

	@Override
	protected Signature eventSignature(int __log)
	{
		return assessthreatg_h.getSignature(__log);
	}

	@Override
	public String handledEvent()
	{
		return "scenarioTWO.events.AssessThreatG";
	}

	@Override
	public boolean __relevant(Event __e)
	{
		// Relevance ignores the event's contents and checks only that the namespace is enabled.
		return __ns.isEnabled();
	}

	@Override
	public Plan createPlan(Event __e, Task __t)
	{
		if (__e instanceof AssessThreatG)
		{	
			return new LeaveNowP((AssessThreatG) __e, __t, this);
		}
		return null;
	}
	// reflection
	private static final String[] __planVariableNames = {"logger", "assessthreatg_h", "depTimesBDB_dat", "res", "genericactgoal_p"};
	/**
	 * Positions line up with getVariable cases 0 to 4.
	 */
	private static final String[] __planVariableTypes = {"Logger", "AssessThreatG", "depTime", "scenarioTWO.agents.EvacResident", "io.github.agentsoz.abmjack.env.GenericActGoal"};

	@Override
	public String[] variableNames()
	{
		return __planVariableNames;
	}

	@Override
	public String[] variableTypes()
	{
		return __planVariableTypes;
	}

	@Override
	public Object getVariable(int n)
	{
		switch(n)
		{
		case 0: return ToObject.box(logger);
		case 1: return ToObject.box(assessthreatg_h);
		case 2: return ToObject.box(depTimesBDB_dat);
		case 3: return ToObject.box(res);
		case 4: return ToObject.box(genericactgoal_p);
		default: throw new IndexOutOfBoundsException("Plan " + this +" does not have variable number " + n);
		}
	}
	private static final String[] __reasoningMethods = {"body"};

	@Override
	public String[] reasoningMethods()
	{
		return mergeReasoningMethods(__reasoningMethods, super.reasoningMethods());
	}

	@Override
	public Cursor context()
	{
		try
		{
			// Example: travel time 40 gives 30, which exceeds 25 minutes left, so a resident
			// located anywhere but "home" qualifies; an exception such as a null currentLocation
			// falls to the catch and yields falseCursor.
			return ((res.getTravelTime()*0.75) > res.getTimeLeftToEvac() && !res.currentLocation.equals("home")) ? Cursor.trueCursor : Cursor.falseCursor;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return Cursor.falseCursor;
		}
	}

	/**
	 * stateInfo maps state s to index s minus 8, so state 10 gives "53", state 19 gives "67" and
	 * state 22 gives "50".
	 */
	private static String[] __tt__body = {"scenarioTWO/plans/LeaveNowP.plan", "body", "53", "56", "57", "59", "61", "62", "63", "65", "66", "67", "68", "69", "50"};

	private static ExMap[] __exMap_body = null;

	class __bodyFSM extends PlanFSM implements Generator
	{
		// FSM variables
		Object[] drive_params;
		GenericActGoal gag;
		long startTime;
		long endTime;
		long tripTime;
		public __bodyFSM()
		{
			// EMPTY //
		}

		/**
		 * Reset to 0 at state 10.
		 */
		private int __breakLevel = 0;

		@Override
		public int run(int status) throws Throwable
		{
			// every step re-checks whether the agent is changing focus
			do
				try
			{
					// A pending throwable from the exit step is rethrown here and reaches
					// handleException.
					if (__tothrow != null)
						throw __tothrow;
					if ((Jak.debugging & 0x80)!=0)
						LogMsg.log(this, 128, this.__task+"-LeaveNowP.body:"+Integer.toString(__state));
					// One step is consumed per pass; reaching zero makes the agent change focus,
					// which ends the loop after this step.
					if (__task.nsteps > 0)
					{
						__task.nsteps--;
						if (__task.nsteps == 0)
							agent.changeFocus();
					}
					// Base-class states below 10, including failure state 4 and finishing state 1,
					// are run by stdrun.
					if (__state < 10)
					{
						status = super.stdrun(LeaveNowP.this, status);
						if (status == 5 && !agent.changing_focus) continue;
						return status;
					}
					__curstate = __state;
					switch(__state)
					{
					case 10: // res.log(...)
						__breakLevel = 0;
						__state = 11;
						res.log("current location is " + res.currentLocation + "; time left to evac is " + res.getTimeLeftToEvac() + "; initiated LeaveNow plan");
						continue;
					case 11: // res.initiatedAction = "connect to"
						__state = 12;
						// These two resident fields must be set before state 13, which reads
						// targetDestination into drive_params.
						res.initiatedAction = "connect to"; // initialises the initiatedAction
						continue;
					case 12: // res.targetDestination = "Safe"
						__state = 13;
						res.targetDestination = "Safe";
						continue;
					case 13: // drive_params = new Object[]{...};
						drive_params = new Object[]{"connect to", res.targetDestination};
						__state = 14;
						continue;
					case 14: // ScenarioTwoData.leaveNow++
						__state = 15;
						// Counted before the duplicate checks, so a run that then fails at state
						// 15 or 16 is still included.
						ScenarioTwoData.leaveNow++;
						continue;
					case 15: // fails if the agent was already added
						// When add returns false, the plan fails at once.
						if(ScenarioTwoData.connectToAgents.add(res.agentID))
						{
							__state = 16;
							continue;
						}
						throw planfailed;
					case 16: // fails if the departure time was already added
						// A failure here leaves the agent id from state 15 in connectToAgents;
						// when add returns false, for example because the same time is already
						// recorded, the plan fails.
						if(ScenarioTwoData.connectToDepTimes.add(res.getCurrentTime()))
						{
							__state = 17;
							continue;
						}
						throw planfailed;
					case 17: // gag = genericactgoal_p.act(res.getActionManager(), "connect to", drive_params)
						gag = genericactgoal_p.act(res.getActionManager(), "connect to", drive_params);
						__state = 18;
						continue;
					case 18: // startTime = res.getCurrentTime()
						startTime = res.getCurrentTime();
						__state =19;
						continue;
					case 19: // __task.push(gag)
						// Runs the goal as a subtask: the negated state marks waiting, failure
						// resumes at base state 4, success at state 20, and returning 6 yields
						// control.
						__task.push(gag);
						__state =  -19;
						__subtask_fail = 4;
						__subtask_pass = 20;
						return 6;
					case 20: // endTime = res.getCurrentTime()
						// Read only after the subtask succeeds, so the difference covers the whole
						// drive; start 100 and end 160 give tripTime 60, in getCurrentTime's
						// units.
						endTime = res.getCurrentTime();
						__state =21;
						continue;
					case 21: // tripTime = endTime - startTime
						tripTime = endTime - startTime;
						__state =22;
						continue;
					case 22: // exit(__pending)
						// With nothing pending the machine moves to state 1 to finish; otherwise
						// the pending throwable is raised on the next pass.
						if (__pending == null)
							__state = 1;
						__tothrow = __pending;
						continue;
					default:
						// Any state not handled above logs an error and stops this run with status
						// 5.
						Jak.error("LeaveNowP.body: Illegal state");
						return 5;
					}
			} catch(Throwable ex) {
				handleException(ex, LeaveNowP.__exMap_body);
			}
			while (!agent.changing_focus);
			return 5;
		}
		public String methodName()
		{ return "body"; }
		public String stateInfo()
		{
			// Example: the waiting state -19 becomes 19 and then 11, so lineno is "67"; states
			// below 10 give "??".
			int n = __curstate;
			String fname = __tt__body[0], mname = __tt__body[1];
			if (n < 0) n = -n;
			n -= 8;
			String lineno = (n < 2) ? "??" :  __tt__body[n] ;
			return fname+":"+lineno+" "+ mname+ " ["+__curstate+"]";
		}
		// overriding methods
		public Object genObject(int __index)
		{
			Jak.error("illegal Object Construction");
			return null;
		}
		public Cursor genCursor(int __index) throws Exception
		{
			Jak.error("illegal Cursor Construction");
			return null;
		}
		public FSM genFSM(int __index) throws Exception
		{
			Jak.error("illegal FSM Construction");
			return null;
		}
		public boolean testCondition(int __index) throws Exception
		{
			Jak.error("illegal test Construction");
			return false;
		}
		/**
		 * Links the machine to its enclosing plan instance, and fail and pass delegate to that
		 * plan.
		 */
		public Plan getPlan() { return LeaveNowP.this; }
		protected FSM fail() { return getPlan().fail(); }
		protected FSM pass() { return getPlan().pass(); }
		public void enter()
		{
			__trace = agent.trace("scenarioTWO.plans.LeaveNowP.body");
		}
		public Object getVariable(int n)
		{
			switch(n)
			{
			// Indices match __fsmVariableNames_body and __fsmTypes_body.
			case 0: return ToObject.box(drive_params);
			case 1: return ToObject.box(gag);
			case 2: return ToObject.box(startTime);
			case 3: return ToObject.box(endTime);
			case 4: return ToObject.box(tripTime);
			default: throw new IndexOutOfBoundsException("Reasoning Method "+
					methodName() +" does not have variable number " + n);
			}
		}
		private final String[] __fsmVariableNames_body = {"drive_params", "gag", "startTime", "endTime", "tripTime"};
		private final String[] __fsmTypes_body = {"Object[]", "GenericActGoal", "long", "long", "long"};
		private final String[] __fsmLocalNames_body = {"__local__4_0", "__local__4_1", "__local__4_2", "__local__4_3", "__local__4_4"};

		public String[] variableNames() { return __fsmVariableNames_body; }
		public String[] variableTypes() { return __fsmTypes_body; }
		public String[] variableLocalNames() { return __fsmLocalNames_body; }
	}
	
}
