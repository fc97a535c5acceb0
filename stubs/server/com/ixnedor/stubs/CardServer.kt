// Stand-in for the real card server, which can't be had here: an in-memory HTTP server speaking
// the app's card API (see ApiService), used by the tests and by the README's start command.
package com.ixnedor.stubs

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.math.BigDecimal
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.time.DateTimeException
import java.time.LocalDate

class CardServer(private val port: Int = 0) {

    /** A dated line of a card's transactions or points history (amount = points there). */
    data class Entry(val date: String, val merchant: String, val transactionName: String, val amount: Double)

    data class Card(
        var token: String, var clientId: String, var cardNumber: String,
        var firstName: String, var lastName: String, var nameOnCard: String,
        var pin: String, var balance: Double, var reserved: Double, var points: Int,
        var status: String, var expiry: String, var email: String, var phone: String,
        var deviceToken: String = "", var passwordResetRequests: Int = 0,
        val transactions: MutableList<Entry> = mutableListOf(),
        val pointsHistory: MutableList<Entry> = mutableListOf()
    ) {
        val maskedNumber: String get() = "**** **** **** " + cardNumber.takeLast(4)
    }

    data class AppVersion(val latest: String, val minimum: String)

    private class HttpError(val code: Int, message: String) : Exception(message)

    val cards = mutableListOf<Card>()
    val appVersions = mapOf("52" to AppVersion("2.16", "2.10"), "53" to AppVersion("2.16", "2.10"))
    @Volatile var outOfService = false

    private val gson = Gson()
    private var server: HttpServer? = null

    val baseUrl: String
        get() = "http://127.0.0.1:${checkNotNull(server) { "not started" }.address.port}/"

    init {
        val today = LocalDate.now()
        fun e(daysAgo: Long, merchant: String, name: String, amount: Double) =
            Entry(today.minusDays(daysAgo).toString(), merchant, name, amount)
        fun expiry(years: Long) = today.plusYears(years).let { "%02d%02d".format(it.monthValue, it.year % 100) }

        cards += Card(
            "tok-anna-0001", "1001", "4000123412341234", "Anna", "Berg", "ANNA BERG", "1234",
            250.75, 20.00, 1500, "Active", expiry(3), "anna.berg@example.com", "+15550100001",
            transactions = mutableListOf(
                e(235, "Acme Bank", "Card load", 300.00), e(200, "Corner Grocer", "Purchase", -42.10),
                e(150, "City Transit", "Purchase", -15.00), e(110, "Acme Bank", "Card load", 100.00),
                e(75, "Book Nook", "Purchase", -23.49), e(40, "Corner Grocer", "Purchase", -31.66),
                e(21, "Cafe Uno", "Purchase", -7.80), e(9, "Fuel Stop", "Purchase", -38.20),
                e(2, "Cafe Uno", "Purchase", -4.50)
            ),
            pointsHistory = mutableListOf(
                e(220, "Corner Grocer", "Points earned", 400.0), e(160, "City Transit", "Points earned", 300.0),
                e(90, "Book Nook", "Points earned", 250.0), e(30, "Corner Grocer", "Points earned", 350.0),
                e(5, "Fuel Stop", "Points earned", 200.0)
            )
        )
        cards += Card(
            "tok-ben-0002", "1002", "5100987698769876", "Ben", "Costa", "BEN COSTA", "4321",
            80.00, 0.0, 0, "Active", expiry(1), "ben.costa@example.com", "+15550100002",
            transactions = mutableListOf(
                e(245, "Acme Bank", "Card load", 150.00), e(190, "Pizza Place", "Purchase", -18.00),
                e(130, "Shoe Shop", "Purchase", -35.00), e(60, "Pizza Place", "Purchase", -12.00),
                e(14, "Cinema", "Purchase", -5.00), e(1, "Acme Bank", "Card load", 20.00)
            )
        )
        cards += Card(
            "tok-carla-0003", "1003", "6011555566667777", "Carla", "Diaz", "CARLA DIAZ", "5678",
            10.00, 0.0, 300, "Hold", expiry(2), "carla.diaz@example.com", "+15550100003",
            transactions = mutableListOf(e(100, "Acme Bank", "Card load", 40.00), e(30, "Market", "Purchase", -30.00)),
            pointsHistory = mutableListOf(e(45, "Market", "Points earned", 300.0))
        )
    }

    fun start(): CardServer {
        check(server == null) { "already started" }
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { exchange -> handle(exchange) }
            start()
        }
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val (code, body) = try {
            val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            synchronized(this) { 200 to route(exchange, text) }
        } catch (e: HttpError) {
            e.code to json("error" to e.message)
        } catch (e: Exception) {
            500 to json("error" to e.toString())
        }
        val bytes = gson.toJson(body).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(exchange: HttpExchange, text: String): Any {
        if (outOfService) throw HttpError(503, "The card server is down for maintenance")
        val path = exchange.requestURI.path.removePrefix("/")
        val handler: ((HttpExchange, JsonObject) -> Any) = when (path) {
            "api/card/balance" -> { x, _ -> balance(card(x)) }
            "api/card/transactions" -> { x, o -> json("transList" to cut(card(x).transactions, o)) }
            "api/card/suspend" -> { x, _ -> suspend(card(x)) }
            "api/account/forgot-password" -> { x, _ -> forgotPassword(x) }
            "api/card/card2card" -> { x, o -> card2card(card(x), o) }
            "api/app/check-version" -> { _, o -> checkVersion(o) }
            "api/device/update" -> { x, o -> updateDevice(card(x), o) }
            "api/points/history" -> { x, o -> json("transList" to cut(card(x).pointsHistory, o)) }
            "api/points/points2card" -> { x, o -> points2Card(card(x), o) }
            else -> throw HttpError(404, "No such endpoint: /$path")
        }
        if (exchange.requestMethod != "POST") throw HttpError(405, "Use POST")
        val body = runCatching { gson.fromJson(text, JsonElement::class.java) }.getOrNull()
            ?.takeIf { it.isJsonObject }?.asJsonObject ?: throw HttpError(400, "The body is not a JSON object")
        return try {
            handler(exchange, body)
        } catch (e: NumberFormatException) {
            throw HttpError(400, "Bad number: ${e.message}")
        } catch (e: ArithmeticException) {
            throw HttpError(400, "Bad number: ${e.message}")
        } catch (e: DateTimeException) {
            throw HttpError(400, "Bad date: ${e.message}")
        }
    }

    private fun card(exchange: HttpExchange, bearer: Boolean = true): Card {
        val header = exchange.requestHeaders.getFirst("Authorization")?.trim()
            ?: throw HttpError(401, "Missing Authorization header")
        val token = when {
            header.startsWith("Bearer ") -> header.removePrefix("Bearer ").trim()
            bearer -> throw HttpError(401, "Authorization must be \"Bearer <token>\"")
            else -> header
        }
        return cards.firstOrNull { token.isNotEmpty() && it.token == token } ?: throw HttpError(401, "Unknown token")
    }

    private fun json(vararg fields: Pair<String, Any?>): Map<String, Any?> = linkedMapOf(*fields)

    private fun JsonObject.optString(name: String): String? = get(name)?.takeIf { it.isJsonPrimitive }?.asString

    private fun JsonObject.string(name: String): String = optString(name) ?: throw HttpError(400, "Missing field: $name")

    private fun balance(c: Card) = json(
        "maskedcardno" to c.maskedNumber, "name_card" to c.nameOnCard, "balance" to c.balance,
        "reserved" to c.reserved, "point" to c.points, "detail" to c.status
    )

    /** The entries dated within [startDate, endDate] (inclusive), newest first. */
    private fun cut(entries: List<Entry>, o: JsonObject): List<Entry> {
        val start = LocalDate.parse(o.string("startDate"))
        val end = LocalDate.parse(o.string("endDate"))
        return entries.asReversed()
            .filter { LocalDate.parse(it.date).let { d -> !d.isBefore(start) && !d.isAfter(end) } }
            .sortedByDescending { it.date }
    }

    private fun suspend(c: Card): Any {
        c.status = "Hold"
        return json("success" to true, "status" to c.status, "message" to "Card ${c.maskedNumber} is on hold")
    }

    private fun forgotPassword(exchange: HttpExchange): Any {
        val c = card(exchange, bearer = false)
        c.passwordResetRequests++
        return json("success" to true, "message" to "A password reset link was sent to ${c.email}")
    }

    private fun card2card(from: Card, o: JsonObject): Any {
        val number = o.string("toCardNumber").filterNot { it.isWhitespace() || it == '-' }
        val lastName = o.string("lastName").trim()
        val pin = o.string("pin")
        val amount = o.string("amount").trim().toBigDecimalOrNull()
        fun refuse(why: String) = json("success" to false, "message" to why, "balance" to from.balance)
        if (from.status == "Hold") return refuse("Your card is on hold")
        if (pin != md5(from.clientId + from.pin)) return refuse("Wrong PIN")
        if (amount == null || amount.signum() <= 0) return refuse("The amount must be a positive number")
        if (amount.stripTrailingZeros().scale() > 2) return refuse("The amount can have at most two decimals")
        val to = cards.firstOrNull { it !== from && it.cardNumber == number } ?: return refuse("No card with number $number")
        if (!to.lastName.equals(lastName, ignoreCase = true)) return refuse("The last name does not match the card")
        if (amount > BigDecimal.valueOf(from.balance)) return refuse("Insufficient balance")
        val value = amount.toDouble()
        val today = LocalDate.now().toString()
        from.balance = cents(from.balance - value)
        to.balance = cents(to.balance + value)
        from.transactions += Entry(today, "Card to card", "Transfer to ${to.maskedNumber}", -value)
        to.transactions += Entry(today, "Card to card", "Transfer from ${from.maskedNumber}", value)
        return json("success" to true, "message" to "Sent $amount to ${to.firstName} ${to.lastName}", "balance" to from.balance)
    }

    private fun checkVersion(o: JsonObject): Any {
        val id = o.optString("appClientID") ?: ""
        val v = appVersions[id] ?: throw HttpError(404, "Unknown appClientID: $id")
        return json("appClientID" to id, "latestVersion" to v.latest, "minimumVersion" to v.minimum)
    }

    private fun updateDevice(c: Card, o: JsonObject): Any {
        c.deviceToken = o.string("deviceToken")
        return json("status" to "OK", "message" to "Device registered", "deviceToken" to c.deviceToken)
    }

    private fun points2Card(c: Card, o: JsonObject): Any {
        val pin = o.optString("pin") ?: ""
        val points = o.string("points").toBigDecimal().intValueExact()
        fun answer(ok: Boolean, message: String) =
            json("success" to ok, "message" to message, "balance" to c.balance, "point" to c.points)
        if (pin.isNotEmpty() && pin != md5(c.clientId + c.pin)) return answer(false, "Wrong PIN")
        if (points <= 0) return answer(false, "The points must be more than 0")
        if (points > c.points) return answer(false, "You have only ${c.points} points")
        val value = points / 100.0
        val today = LocalDate.now().toString()
        c.points -= points
        c.balance = cents(c.balance + value)
        c.pointsHistory += Entry(today, "Points", "Points to card", -points.toDouble())
        c.transactions += Entry(today, "Points", "Points to card", value)
        return answer(true, "$points points moved to your card")
    }

    private fun cents(x: Double) = Math.round(x * 100) / 100.0

    private fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
