/*
 * Feeds hand-built OkHttp responses to a LiveHouseParser for UserBriefSO and checks the three
 * outcomes of onParse. A 2xx JSON body becomes the typed object. A non-2xx status or a missing
 * body raises HttpStatusCodeException, carrying the body text in result. Malformed JSON raises
 * LHParseException, carrying the request URL and the raw text. response() builds each response
 * against one fixed URL, and failure() hands back the thrown exception so fields can be checked.
 */
package com.bribevex.data.network.parser

import com.bribevex.data.network.LHParseException
import com.bribevex.data.network.response.UserBriefSO
import com.bribevex.network.ext.code
import com.bribevex.network.ext.msg
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import rxhttp.wrapper.exception.HttpStatusCodeException

class LiveHouseParserTest {
    /**
     * An anonymous subclass, so UserBriefSO is kept as the superclass's type argument instead of
     * being erased.
     */
    private val parser = object : LiveHouseParser<UserBriefSO>() {}

    /**
     * The body is set only when non-null, so response(200, null) has no body at all, the case
     * missingBodyIsAStatusError covers.
     */
    private fun response(code: Int, body: String?) = Response.Builder()
        .request(Request.Builder().url("http://127.0.0.1/api/user/detail/7").build())
        .protocol(Protocol.HTTP_1_1)
        .code(code).message("msg")
        .apply { if (body != null) body(body.toResponseBody()) }
        .build()

    /**
     * Returns the exception when it is an E and rethrows any other, so the test fails on the real
     * cause; reified E is what makes the is-check possible.
     */
    private inline fun <reified E : Throwable> failure(block: () -> Unit): E {
        try {
            block()
        } catch (e: Throwable) {
            if (e is E) return e
            throw e
        }
        // Reached only when block returned normally.
        fail("nothing thrown")
        // Never reached after fail; it gives the function an end of type Nothing, so no return
        // value is needed.
        throw AssertionError()
    }

    @Test
    fun bodyIsParsedWhole() {
        val user = parser.onParse(response(200, "{\"id\":7,\"username\":\"ann\",\"verifies\":[\"blueV\"]}"))
        assertEquals(7L, user.id)
        assertEquals("ann", user.getDisplayName())
        assertEquals(listOf("blueV"), user.verifies)
    }

    @Test
    fun non2xxCarriesTheErrorBody() {
        val body = "{\"code\":\"user.blocked\",\"desc\":\"You are blocked\"}"
        val e = failure<HttpStatusCodeException> { parser.onParse(response(403, body)) }
        // result holds the error body text exactly as received.
        assertEquals(body, e.result)
        // what the app's error handlers read from it
        assertEquals(403, e.code)
        // msg is read from the desc field of that JSON body.
        assertEquals("You are blocked", e.msg)
    }

    @Test
    fun missingBodyIsAStatusError() {
        val e = failure<HttpStatusCodeException> { parser.onParse(response(200, null)) }
        assertNull(e.result)
        // A 200 without a body is still a status error, with code 200 and no result.
        assertEquals(200, e.code)
    }

    @Test
    fun badJsonIsAParseErrorWithUrlAndText() {
        // The body stops after "id": and so cannot be parsed.
        val e = failure<LHParseException> { parser.onParse(response(200, "{\"id\":")) }
        assertEquals("http://127.0.0.1/api/user/detail/7", e.url)
        assertEquals("{\"id\":", e.response)
    }
}
