package tasks;

/** Stand-in for the task completion source under the name the games client uses (same as ResultSource). */
public class CompletionSource extends ResultSource {
}
