/*
 * Maps a caller's relative path onto one fixed resource prefix, then either reads the resource's
 * bytes or returns its URI string.
 */
package draravo.sharedui.generated.resources

import java.net.URISyntaxException
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

@OptIn(InternalResourceApi::class)
object Res {
  /**
   * Suspends while the bytes are read; the path is appended unchanged after the prefix.
   */
  suspend fun readBytes(path: String): ByteArray = readResourceBytes("composeResources/draravo.sharedui.generated.resources/$path")

  /**
   * Declares URISyntaxException so Java callers see it as a checked exception.
   */
  @Throws(URISyntaxException::class)
  fun getUri(path: String): String = getResourceUri("composeResources/draravo.sharedui.generated.resources/$path")

  object array

  object drawable

  object font

  object plurals

  object string
}
