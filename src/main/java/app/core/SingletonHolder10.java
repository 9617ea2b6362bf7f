package app.core;

/**
 * Creates one DefaultFactory2 when the class loads and returns that instance on every call.
 */
final class SingletonHolder10 {

    private static final DefaultFactory2 INSTANCE = new DefaultFactory2();

    static DefaultFactory2 getInstance(){
        return INSTANCE;
    }

}
