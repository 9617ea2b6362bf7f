package app.core

import java.io.File

/** 构建文件操作错误消息的工具 */

/**
 * 构建文件操作错误消息
 *
 * @param source 源文件/路径
 * @param destination 目标文件/路径（可选）
 * @param errorMessage 错误消息（可选）
 * @return 格式化的错误消息字符串
 */
fun fileMessage(source: File, destination: File?, errorMessage: String?): String {
  // Null parts are omitted. For example, "a.txt", "b.txt" and "denied" give "a.txt -> b.txt:
  // denied".
  val builder = StringBuilder(source.toString())
  destination?.let { builder.append(" -> $it") }
  errorMessage?.let { builder.append(": $it") }
  return builder.toString()
}
