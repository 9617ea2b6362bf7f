package app.core;

/**
 * Abstract channel that exposes a separate source channel and sink channel.
 */
public abstract class DataSourceBase extends ChannelBase {

  public abstract SourceChannel getSource();

  public abstract SinkChannel getSink();
}
