/*
 * Contract for a unit of work started by calling run.
 */
package app.measurement;

public interface Task {
   void run();
}
