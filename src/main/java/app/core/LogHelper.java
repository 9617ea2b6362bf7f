package app.core;

/** AppLog under the name some callers use. */
public abstract class LogHelper extends AppLog {
}
