package aos.jack.jak.event;

/** Stand-in for the agent runtime (outside code that no registry serves): a goal that is achieved or fails. */
public class BDIGoalEvent extends Event {
}
