package app.core;

/**
 * 작업 구현 인터페이스다.
 */
public interface Task2 {

    /**
     * 작업을 수행한다.
     */
    void execute();

}
