package app.core;

import com.tencent.mmkv.MMKVLogLevel;
import com.tencent.mmkv.MMKVRecoverStrategic;

/**
 * Callback that receives MMKV log lines and picks a recovery strategy when a file fails its CRC
 * check or has a bad length.
 */
public interface MmkvRecoverLogger {

  /**
   * Receives a log message.
   *
   * @param level log level
   * @param file  source file of the message
   * @param line  line in the file
   * @param func  function name
   * @param msg   log message
   */
  void log(MMKVLogLevel level, String file, int line, String func, String msg);

  /**
   * @param mmapID mmap ID
   * @return the recover strategy to use
   */
  MMKVRecoverStrategic onCrcCheckFail(String mmapID);

  /**
   * @param mmapID mmap ID
   * @return the recover strategy to use
   */
  MMKVRecoverStrategic onFileLengthError(String mmapID);
}
