/*
 * Handles a LeaveFromHome event by telling the resident's action manager to wait a fixed decision
 * delay before driving out. init_sentinel runs on the template instance and looks up the event and
 * action-goal templates. createPlan then copies them into a new instance for each task, and that
 * instance resolves the EvacResident interface from the namespace. body returns a fresh state
 * machine. It sets the delay, builds the "set drive time" parameters, logs the current time, and
 * posts the action goal without waiting for it. The plan's context accepts every event.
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import scenarioTWO.agents.EvacResident;
import scenarioTWO.events.LeaveFromHome;

/*
 * Plan of Leave Home
 * Decides:
 * about the amount of decision delay time used before actually starting to drive out
 */
public class LeaveHomeP extends Plan
{
	// event, agents and action manager
	public LeaveFromHome leavefromhome_h; 
	/**
	 * Set only in the per-task constructor through the namespace, so it stays null on the template
	 * instance that init_sentinel fills.
	 */
	public EvacResident res;
	public GenericActGoal genericactgoal_p; 
	
	final Logger logger = LoggerFactory.getLogger("");
	
	/**
	 * Builds the template instance; init_sentinel fills its event fields, and the instances that
	 * do the work come from createPlan.
	 */
	public LeaveHomeP()
	{
		// EMPTY //
	}

	// constructor
	private LeaveHomeP(Task __t, LeaveHomeP __env)
	{
		// Agent and namespace come from the template, while the logic comes from the task this
		// instance serves.
		__agent = __env.__agent;
		__ns = __env.__ns;
		__planTask = __t;
		__logic = __t.logic;
		leavefromhome_h = __env.leavefromhome_h;
		// Needs __ns, which is assigned above, so this line must stay after that assignment.
		res =  (EvacResident) __ns.getIF(EvacResident.class);
		genericactgoal_p = __env.genericactgoal_p;
	}

	// called when a plan is initially instantiated
	@Override
	public boolean init_sentinel(NameSpace __a)
	{
		// Each lookup fails fast: a missing event makes init_sentinel return false, and the
		// GenericActGoal lookup runs only if LeaveFromHome was found.
		leavefromhome_h = (LeaveFromHome) __a.findEvent("scenarioTWO.events.LeaveFromHome");
		if (leavefromhome_h == null)
		{
			warning("LeaveFromHome leavefromhome_h: is not found in the capability/agent this plan comes from");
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
		// The plan keeps no state to snapshot, so freeze and unfreeze both return the same
		// instance.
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
		// The body declares no generated objects, cursors, sub-machines or tests, so any index
		// reaching these four methods reports an error and returns null or false.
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
		// A new state machine on each call keeps delayTime and the other step variables apart
		// between tasks.
		return new __bodyFSM();
	}


	// internal constructor
	private LeaveHomeP(LeaveFromHome __ev, Task __t, LeaveHomeP __env)
	{
		// Copies the template fields first, then replaces the template event with the event
		// actually handled, so eventSignature reads from that event.
		this(__t, __env);
		leavefromhome_h = __ev;
	}

	@Override
	protected Signature eventSignature(int __log)
	{
		return leavefromhome_h.getSignature(__log);
	}

	@Override
	public String handledEvent()
	{
		return "scenarioTWO.events.LeaveFromHome";
	}

	@Override
	public boolean __relevant(Event __e)
	{
		// Relevance depends only on whether the namespace is enabled, not on the event's contents.
		return __ns.isEnabled();
	}

	@Override
	public Plan createPlan(Event __e, Task __t)
	{
		// Any event that is not a LeaveFromHome yields null, so no plan instance is made.
		if (__e instanceof LeaveFromHome)
		{	
			return new LeaveHomeP((LeaveFromHome) __e, __t, this);
		}
		return null;
	}
	// reflection
	private static final String[] __planVariableNames = {"logger", "leavefromhome_h", "res", "genericactgoal_p"};
	/**
	 * Positions line up with the getVariable cases 0 to 3.
	 */
	private static final String[] __planVariableTypes = {"Logger", "LeaveFromHome", "scenarioTWO.agents.EvacResident", "io.github.agentsoz.abmjack.env.GenericActGoal"};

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
		case 1: return ToObject.box(leavefromhome_h);
		case 2: return ToObject.box(res);
		case 3: return ToObject.box(genericactgoal_p);
		default: throw new IndexOutOfBoundsException("Plan " + this +" does not have variable number " + n);
		}
	}
	private static final String[] __reasoningMethods = {"body"};

	@Override
	public String[] reasoningMethods()
	{
		// Adds this plan's "body" to the reasoning methods inherited from Plan.
		return mergeReasoningMethods(__reasoningMethods, super.reasoningMethods());
	}

	@Override
	public Cursor context()
	{
		// Returns trueCursor for every event, so the catch only matters if that changes.
		try
		{
			// always applicable
			// TODO: there can be more restricting criteria if necessary
			return Cursor.trueCursor;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return Cursor.falseCursor;
		}
	}

	private static ExMap[] __exMap_body = null;

	/**
	 * Index 0 is the file, index 1 the method, and stateInfo maps state s to index s minus 8, so
	 * states 10 to 16 give "36" through "34".
	 */
	private static String[] __tt__body = {"scenarioTWO/plans/LeaveHomeP.plan", "body", "36", "37", "38", "39", "40", "41", "34"};

	class __bodyFSM extends PlanFSM implements Generator
	{
		// reasoning method variables
		double delayTime;
		Object[] leave_params;
		long startTime;
		GenericActGoal gag;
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
					// A throwable stored by the exit step is rethrown here, which sends it to
					// handleException.
					if (__tothrow != null)
						throw __tothrow;
					if ((Jak.debugging & 0x80)!=0)
						LogMsg.log(this, 128, this.__task+"-LeaveHomeP.body:"+Integer.toString(__state));
					// The task's step budget counts down one per step; when it reaches zero the
					// agent changes focus, and the loop condition then ends the run after this
					// step.
					if (__task.nsteps > 0)
					{
						__task.nsteps--;
						if (__task.nsteps == 0)
							agent.changeFocus();
					}
					// States below 10 belong to the base class; status 5 keeps looping unless the
					// agent is changing focus.
					if (__state < 10)
					{
						status = super.stdrun(LeaveHomeP.this, status);
						if (status == 5 && !agent.changing_focus) continue;
						return status;
					}
					__curstate = __state;
					switch(__state)
					{
					// define the initial value for handling disaster statement 
					case 10: // delayTime = 10.0
						__breakLevel = 0;
						// Every resident gets the same 10.0 delay.
						delayTime = 10.0;
						__state = 11;
						continue;
						// send the initial value of decision delay time to the action manager
					case 11: // leave_params = new Object[]{...};
						// The array order is action name, delay (boxed to Double), then "Current".
						leave_params = new Object[]{"set drive time", delayTime, "Current"};
						__state = 12;
						continue;
					case 12: // startTime = res.getCurrentTime()
						// startTime is only used in the log message below.
						startTime = res.getCurrentTime();
						__state =13;
						continue;
					case 13: // res.log(...)
						__state = 14;
						res.log( "current time is " + startTime + "; planning to leave in " + delayTime);
						continue;
					case 14: // gag = genericactgoal_p.act(res.getActionManager(), "set drive time", leave_params)
						// Binds the goal to this resident's action manager and to the parameters
						// built at state 11.
						gag = genericactgoal_p.act(res.getActionManager(), "set drive time", leave_params);
						__state = 15;
						continue;
					case 15: // agent.postEvent(gag)
						__state = 16;
						// The body does not suspend here; state 16 runs next in the same loop.
						agent.postEvent(gag);
						continue;
					case 16: // exit(__pending)
						// With nothing pending the machine moves to state 1 for the base class to
						// finish; otherwise the pending throwable is raised at the top of the next
						// pass.
						if (__pending == null)
							__state = 1;
						__tothrow = __pending;
						continue;
					default:
						Jak.error("LeaveHomeP.body: Illegal state");
						return 5;
					}
			} catch(Throwable ex) {
				// The exception map is null, so handleException gets no plan-specific mappings.
				handleException(ex, LeaveHomeP.__exMap_body);
			}
			while (!agent.changing_focus);
			return 5;
		}
		public String methodName()
		{ return "body"; }
		public String stateInfo()
		{
			// Example: __curstate 13 gives n = 5, so lineno is "39"; negative (waiting) states are
			// mirrored first, and any state below 10 gives "??".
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
		public Plan getPlan() { return LeaveHomeP.this; }
		protected FSM fail() { return getPlan().fail(); }
		protected FSM pass() { return getPlan().pass(); }
		public void enter()
		{
			__trace = agent.trace("scenarioTWO.plans.LeaveHomeP.body");
		}
		public Object getVariable(int n)
		{
			switch(n)
			{
			// Indices match __fsmVariableNames_body and __fsmTypes_body.
			case 0: return ToObject.box(delayTime);
			case 1: return ToObject.box(leave_params);
			case 2: return ToObject.box(startTime);
			case 3: return ToObject.box(gag);
			default: throw new IndexOutOfBoundsException("Reasoning Method "+
					methodName() +" does not have variable number " + n);
			}
		}
		private final String[] __fsmVariableNames_body = {"delayTime", "leave_params", "startTime", "gag"};
		private final String[] __fsmTypes_body = {"double", "Object[]", "long", "GenericActGoal"};
		private final String[] __fsmLocalNames_body = {"__local__3_0", "__local__3_1", "__local__3_2", "__local__3_3"};

		public String[] variableNames() { return __fsmVariableNames_body; }
		public String[] variableTypes() { return __fsmTypes_body; }
		public String[] variableLocalNames() { return __fsmLocalNames_body; }
	}
	
}
