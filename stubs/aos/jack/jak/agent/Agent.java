package aos.jack.jak.agent;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import aos.jack.jak.core.Jak;
import aos.jack.jak.event.Event;
import aos.jack.jak.plan.Plan;
import aos.jack.jak.plan.PlanFSM;
import aos.jack.jak.task.Task;

/**
 * Stand-in for the agent runtime (outside code that no registry serves): an agent holds its event
 * templates, plan templates and named data, and handles one goal at a time by stepping the body of
 * the first applicable plan.
 */
public class Agent implements NameSpace {
	private static final Logger logger = LoggerFactory.getLogger(Agent.class);
	private final String basename;
	private final Map<String, Event> events = new HashMap<>();
	private final List<Plan> plans = new ArrayList<>();
	private final Map<String, Object> namedData = new HashMap<>();
	private final Queue<Event> posted = new ArrayDeque<>();
	public boolean changing_focus;

	public Agent(String basename) {
		this.basename = basename;
	}

	public String getBasename() {
		return basename;
	}

	/** Binds the template to this agent, so that the copies its posting methods make carry it. */
	protected void addEvent(Event template) {
		template.bind(this);
		events.put(template.getClass().getName(), template);
	}

	/** Registers named data before the plans that look it up. */
	protected void addNamedData(String name, Object data) {
		namedData.put(name + ":" + data.getClass().getName(), data);
	}

	/** Keeps the plan template unless its init_sentinel reports that it cannot be set up here. */
	protected void addPlan(Plan template) {
		template.__agent = this;
		template.__ns = this;
		if (template.init_sentinel(this)) plans.add(template);
	}

	public Object lookupNamedObject(String name, String type) {
		return namedData.get(name + ":" + type);
	}

	public Object getIF(Class<?> c) {
		return c.isInstance(this) ? this : null;
	}

	public Object findEvent(String name) {
		return events.get(name);
	}

	public boolean isEnabled() {
		return true;
	}

	public void changeFocus() {
		changing_focus = true;
	}

	/** Queues the event; it is handled after the goal being handled now. */
	public void postEvent(Event event) {
		posted.add(event);
	}

	/** Handles the event, then the events posted meanwhile; says whether the event was achieved. */
	public boolean postEventAndWait(Event event) {
		boolean achieved = handle(event);
		for (Event next; (next = posted.poll()) != null; ) handle(next);
		return achieved;
	}

	public boolean trace(String name) {
		boolean on = (Jak.debugging & 0x80) != 0;
		if (on) logger.info("{} enters {}", basename, name);
		return on;
	}

	private boolean handle(Event event) {
		Task task = new Task();
		for (Plan template : plans) {
			if (!template.handledEvent().equals(event.getClass().getName()) || !template.__relevant(event)) continue;
			Plan plan = template.createPlan(event, task);
			if (plan != null && plan.context().next()) return run(plan.body(), task);
		}
		logger.info("{}: no applicable plan for {}", basename, event.getClass().getSimpleName());
		return false;
	}

	/** Steps the body until it passes or fails, handling each subgoal it pushes. */
	private boolean run(PlanFSM body, Task task) {
		body.agent = this;
		body.__task = task;
		int status = 0;
		try {
			while (true) {
				changing_focus = false;
				status = body.run(status);
				if (status == PlanFSM.SUBGOAL) status = handle(task.subgoal) ? PlanFSM.PASSED : PlanFSM.FAILED;
				else if (status != PlanFSM.CONTINUE) return status == PlanFSM.PASSED;
			}
		} catch (Throwable t) {
			logger.warn("{}: {} failed", basename, body, t);
			return false;
		}
	}
}
