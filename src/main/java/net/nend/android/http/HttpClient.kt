package net.nend.android.http

import net.nend.android.logging.ErrorCode
import net.nend.android.logging.NendLogger
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset

internal object HttpClient {
    // Uses the input stream when it can be opened, otherwise the error stream.
    private fun selectStream(connection: HttpURLConnection?): InputStream? {
        val inputResult = runCatching { connection?.inputStream }
        return if (inputResult.exceptionOrNull() == null) inputResult.getOrNull() else connection?.errorStream
    }

    @JvmStatic
    fun request(url: String, method: String, body: JSONObject?, raw: Boolean): HttpResponse {
        // Stays 500 when the request fails before a response code is read, so failures still
        // report a status.
        var statusCode = HttpURLConnection.HTTP_INTERNAL_ERROR
        // Kept so a request that fails after opening still releases its connection.
        var connection: HttpURLConnection? = null
        val result = runCatching {
            with((URL(url).openConnection() as HttpURLConnection).also { connection = it }) {
                requestMethod = method
                // Both timeouts are ten seconds, given in milliseconds.
                readTimeout = 10000
                connectTimeout = 10000
                doInput = true
                useCaches = false
                body?.let { requestBody ->
                    setRequestProperty("Content-Type", "application/json")
                    setRequestProperty("Accept", "application/json")
                    // doOutput must be set before the output stream is opened, and the body is
                    // written before connect().
                    doOutput = true
                    outputStream?.use {
                        it.write(requestBody.toString().toByteArray(Charset.forName("UTF-8")))
                        it.flush()
                    }
                }

                connect()
                statusCode = responseCode
                // When raw, the input stream is read as is; otherwise the error stream is read if
                // the input stream throws.
                val responseBytes = (if (raw) inputStream else selectStream(this))?.use {
                    StreamReader.readBytes(it)
                }
                disconnect()
                Pair(statusCode, responseBytes)
            }
        }

        // Any exception, from URL parsing through reading, is logged and yields a null body; an
        // opened connection is released.
        return result.fold(
            onSuccess = { HttpResponse(it.first, it.second) },
            onFailure = {
                connection?.disconnect()
                NendLogger.error(ErrorCode.ERR_HTTP_REQUEST, it)
                HttpResponse(statusCode, null)
            },
        )
    }

    object StreamReader {
        fun readBytes(stream: InputStream?): ByteArray? {
            val bufferStream = ByteArrayOutputStream()
            val tmp = ByteArray(1024)
            return runCatching {
                while (true) {
                    // A null stream throws here and is caught, so readBytes returns null, as it
                    // does for read errors.
                    val next = stream!!.read(tmp)
                    if (next < 0) break
                    bufferStream.write(tmp, 0, next)
                }
                bufferStream.toByteArray()
            }.getOrNull()
        }
    }
}
