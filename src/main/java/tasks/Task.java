package tasks;

/**
 * A piece of work the grid screen queues for the main thread.
 */
public interface Task {
    void run();
}
