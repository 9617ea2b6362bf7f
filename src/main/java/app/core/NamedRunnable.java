package app.core;

/** Runnable that runs under the given thread name and restores the previous name afterwards. */
public abstract class NamedRunnable implements Runnable {

  protected final String threadName;

  public NamedRunnable(String name, Object... args) {
    this.threadName = StringFormatter.format(name, args);
  }

  @Override
  public final void run() {
    String oldName = Thread.currentThread().getName();
    Thread.currentThread().setName(threadName);
    // finally restores the old name even when execute throws, so a reused thread never keeps this
    // name.
    try {
      execute();
    } finally {
      Thread.currentThread().setName(oldName);
    }
  }

  protected abstract void execute();
}
