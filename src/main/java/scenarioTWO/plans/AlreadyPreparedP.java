/*
 * Plan that handles an EvacAlert goal only when the resident has no one to collect: context()
 * admits it only if kidsNeedPickUp and relsNeedPickUp are both false on the EvacResident
 * interface. The template instance finds the event in init_sentinel. createPlan then builds one
 * instance per task, which shares the agent and namespace and fetches EvacResident. Its body,
 * __bodyFSM, logs one line through evac_res and then hands control back to the base PlanFSM
 * states.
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import scenarioTWO.agents.EvacResident;
import scenarioTWO.events.EvacAlert;

public class AlreadyPreparedP
		extends Plan
{
	final Logger logger = LoggerFactory.getLogger("");
	public EvacAlert evacalert_h;
	public EvacResident evac_res;

	//----------------------------------------------------------------
	// Constructors
	//----------------------------------------------------------------
	public AlreadyPreparedP()
	{
	}

	/**
	 * The public no-argument constructor leaves evac_res null, so only instances built through
	 * this constructor have a resident to test in context().
	 */
	private AlreadyPreparedP(Task __t, AlreadyPreparedP __env)
	{
		this.__agent = __env.__agent;
		this.__ns = __env.__ns;
		this.__planTask = __t;
		this.__logic = __t.logic;
		this.evacalert_h = __env.evacalert_h;
		this.evac_res = (EvacResident)__ns.getIF(EvacResident.class);
	}

	//----------------------------------------------------------------
	// These Methods are not part of the JAK abstract
	// class Plan but are part of Plans created for concrete Agents
	//----------------------------------------------------------------

	public boolean init_sentinel(NameSpace __ns)
	{
		// Warns and reports false when the namespace lacks EvacAlert. Otherwise the found event
		// backs eventSignature.
		evacalert_h = (EvacAlert)__ns.findEvent("scenarioTWO.events.EvacAlert");
		if(evacalert_h == null) { warning("EvacAlert evacalert_h: is not found in the capability/agent this plan comes from"); return false; }
		else
		return true;
	}

	public Plan freeze()	{ return this; }
	public Plan unfreeze()	{ return this; }

	/**
	 * This plan has no generated objects, cursors, sub-FSMs or test conditions, so every index is
	 * an error.
	 */
	public Object genObject(int __index)
	{ Jak.error("illegal Object Construction"); return null;}

	public Cursor genCursor(int __index) throws Exception
	{ Jak.error("illegal Cursor Construction"); return null;}

	public FSM genFSM(int __index) throws Exception
	{ Jak.error("illegal FSM Construction"); return null;}

	public boolean testCondition(int __index) throws Exception
	{ Jak.error("illegal test Construction"); return false;}

	//----------------------------------------------------------------
	// public methods for constructing reasoning method FSMs
	//----------------------------------------------------------------

	public PlanFSM body()
	{ return new __bodyFSM(); }

	//----------------------------------------------------------------
	// Event Constructor
	//----------------------------------------------------------------

	private AlreadyPreparedP(EvacAlert __ev, Task __t, AlreadyPreparedP __env)
	{
		// The incoming event replaces the template's evacalert_h, which the delegated constructor
		// copied.
		this(__t,__env);
		this.evacalert_h = __ev;
	}

	//----------------------------------------------------------------
	// overriding Plan
	//----------------------------------------------------------------

	protected Signature eventSignature(int __log)
	{ return evacalert_h.getSignature(__log); }

	public String handledEvent()
	{ return "scenarioTWO.events.EvacAlert"; }

	public boolean __relevant(Event
	__e)
	{ return __ns.isEnabled(); }

	public Plan createPlan(Event
	__e, Task __t)
	{
		if (!(__e	instanceof	EvacAlert)) return null;
		return new AlreadyPreparedP((EvacAlert)__e, __t, this);
	}

	private static ExMap[] __exMap_body = null;
	/**
	 * Entries 0 and 1 name the file and method. stateInfo reads later entries at index state minus
	 * 8.
	 */
	private static String[] __tt__body =
	{"scenarioTWO/plans/AlreadyPreparedP.plan", "body", "40", "38" };
	private static final String[] __planVariableNames	= {"logger", "evacalert_h", "evac_res"};
	private static final String[] __planVariableTypes	= {"Logger", "EvacAlert", "scenarioTWO.agents.EvacResident"};
	public String[] variableNames()	{ return __planVariableNames;	}
	public String[] variableTypes()	{ return __planVariableTypes;	}

	public Object getVariable(int n)		{
		switch (n) {
			case 0:	return ToObject.box(logger);
			case 1:	return ToObject.box(evacalert_h);
			case 2:	return ToObject.box(evac_res);
			default:	throw new IndexOutOfBoundsException("Plan " + this + " does not have variable number " + n);
		}
	}

	private static final String[] __reasoningMethods	= {"body"};

	public String[] reasoningMethods() {
		return mergeReasoningMethods(__reasoningMethods, super.reasoningMethods());
	}


	public Cursor context()
	{
		try
		{
			// A null evac_res, or any other exception, is printed and treated as not applicable.
			return (!evac_res.kidsNeedPickUp && !evac_res.relsNeedPickUp)? Cursor.trueCursor : Cursor.falseCursor;
		}
		catch	(Exception	e)
		{
			e.printStackTrace();
			return Cursor.falseCursor;
		}
	}

	//----------------------------------------------------------------------
	// The reasoning methods and their local classes start here
	//----------------------------------------------------------------------

	class __bodyFSM
	extends PlanFSM
	implements Generator
	{
		private int __breakLevel = 0;

		public	int run(int	__status) throws Throwable
		{
			do {
				try
				{
					// A pending throwable stored by state 11 is raised here, at the top of the
					// next pass, so it reaches handleException.
					if (__tothrow	!=	null)	throw	__tothrow;
					if ((Jak.debugging & 0x80) != 0)
						LogMsg.log(this,
						128, __task + "-AlreadyPreparedP.body:" + Integer.toString(__state));
					// Spends one step of the task's budget. When the budget reaches exactly zero,
					// the agent is asked to change focus. The loop runs only while
					// agent.changing_focus is false.
					if (__task.nsteps > 0)
					{
						__task.nsteps--;
						if (__task.nsteps == 0)
						{ agent.changeFocus(); }
					}
					// States below 10 belong to the base PlanFSM. Status 5 keeps looping unless
					// focus is changing; any other status is returned.
					if (__state < 10)
					{
						__status = super.stdrun(AlreadyPreparedP.this,	__status);
						if	(__status	==	5 && !agent.changing_focus)	continue;
							else	return	__status;
					}
						else	__curstate = __state;
					switch	(__state)
					{
						case 10:
						{
							__breakLevel	=	0;
							__state = 11;
							evac_res.log("already prepared to evacuate at departure time");
							continue;
						}
						case 11:
						{
							// With nothing pending, the FSM drops to state 1 for stdrun. Otherwise
							// it stays in 11 and the pending throwable is raised on the next pass.
							if (__pending == null) __state = 1;
							__tothrow = __pending;
							continue;
						}
						default:
							Jak.error("AlreadyPreparedP.body: Illegal state");
					}
					return	5;
				}
				catch	(Throwable	__t)
				{
					// Every throwable goes to handleException with the body's map, which is null
					// here, and the loop resumes.
					handleException(__t,	__exMap_body);
					continue;
				}
			} while	(!agent.changing_focus);
			return 5;
		}

		public String methodName() { return "body"; }

		public String stateInfo()
		{
			int n = __curstate;
			String file = __tt__body[0];
			String method = __tt__body[1];
			// Uses the absolute state. Example: 10 or -10 gives n = 2 and line "40", 11 gives n =
			// 3 and "38", and states below 10 give "??".
			if (n < 0) n = -n; n = n -	8;
			String line = (n < 2) ? "??" : __tt__body[n];
			return file + ":" + line + " " + method + " [" + __curstate + "]";
		}

		public Object genObject(int __index)
		{ Jak.error("illegal Object Construction"); return null;}

		public Cursor genCursor(int __index) throws Exception
		{ Jak.error("illegal Cursor Construction"); return null;}

		public FSM genFSM(int __index) throws Exception
		{ Jak.error("illegal FSM Construction"); return null;}

		public boolean testCondition(int __index) throws Exception
		{ Jak.error("illegal test Construction"); return false;}

		public Plan	getPlan()
		{	return	AlreadyPreparedP.this;	}

		protected	FSM	fail()
		{	return	getPlan().fail();	}

		protected	FSM	pass()
		{	return	getPlan().pass();	}

		public	void enter()
		{	__trace = agent.trace("scenarioTWO.plans.AlreadyPreparedP.body");	}
	} //	end local class
} //	end plan AlreadyPreparedP
