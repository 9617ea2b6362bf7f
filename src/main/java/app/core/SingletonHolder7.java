package app.core;

public final class SingletonHolder7
{
    /**
     * Created eagerly at class load; the private constructor keeps it the only instance.
     */
    public static final SingletonHolder7 INSTANCE;

    static {
        INSTANCE = new SingletonHolder7();
    }

    private SingletonHolder7() {
    }
}
