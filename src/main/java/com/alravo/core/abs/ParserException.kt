/*
 * Defines an IOException subtype for parser failures, with an optional message and cause.
 */
package com.alravo.core.abs

import java.io.IOException

class ParserException: IOException {
    constructor()
    constructor(message: String) : super(message)
    constructor(cause: Throwable) : super(cause)
    constructor(message: String, cause: Throwable) : super(message, cause)
}
