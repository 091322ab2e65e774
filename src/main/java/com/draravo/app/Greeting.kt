/*
 * Greets the running platform by name, such as "Hello, Android 34!".
 */
package com.draravo.app

class Greeting {

    private val platform = getPlatform()

    fun greet(): String {
        return sayHello(platform.name)
    }
}
