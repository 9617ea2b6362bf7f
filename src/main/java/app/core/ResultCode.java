package app.core;

/**
 * A class holding an integer result code.
 */
public class ResultCode {

    private int code;

    public ResultCode(){
        // Without an argument, the code defaults to -1.
        code = -1;
    }

    /**
     * Constructs an instance with the given return code.
     * @param code the return code to be set
     */
    public ResultCode(int code){
        this.code = code;
    }

    /**
     * Returns the return code.
     * @return The return code.
     */
    public int getCode(){
        return code;
    }

}
