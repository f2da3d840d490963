package aos.jack.jak.plan;

/**
 * Stand-in for the agent runtime (outside code that no registry serves): a body's map from
 * exceptions to states. The plans here have none, so an exception fails the plan.
 */
public class ExMap {
}
