/*
 * Wraps any name in a fixed greeting: "World" yields "Hello, World!".
 */
package com.draravo.app

fun sayHello(to: String) : String {
    return "Hello, $to!"
}
