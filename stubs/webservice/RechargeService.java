/*
 * Serves each call under /WebService.asmx/ by the last path segment, reading arguments from the
 * decoded query string and replying with a JSON map of status and message, plus data where the
 * call returns some. The constructor loads the seed through reset before the server starts, and
 * reset and the answering step both lock the instance, so no reply sees half-loaded data. Mobile
 * upload and the operator lists need no login; the other calls need a matching username and
 * password, or OldPassword for ChangePassword. Transfers and recharges change balances and add
 * ledger entries dated today. The ledger reply's status is "success"; the other successes give
 * "1".
 */
package webservice;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the recharge web service that ApiApplication's endpoint names: a small HTTP server on
 * the loopback (the JDK's own) answering each method RetrofitRequest calls, in the JSON the model
 * classes read. Its state lives in memory, seeded from stubs/service-data.json. A request without the
 * App-Name header is refused. Start it with `mvn compile exec:java`; its port is -Dservice.port (8090).
 */
public class RechargeService
{
	private static final String SEED = "stubs/service-data.json";
	private static final DateTimeFormatter QUERY_DATE = DateTimeFormatter.ofPattern("M/d/yyyy");

	static class Member
	{
		String userId, password, role, memberId, mobile, name, news, distributor;
		double balance;
	}

	static class Recharge
	{
		String member, number, operator, opType, status, date;
		double amount;
	}

	static class Entry
	{
		String member, date, description;
		double amount, balance;
	}

	static class Data
	{
		List<Member> members;
		List<String> mobiles;
		Map<String, List<String>> operators;
		List<Recharge> recharges;
		List<Entry> ledger;
	}

	private final Gson gson = new Gson();
	private final HttpServer server;
	private Data data;

	public RechargeService(final int port) throws IOException
	{
		this.reset();
		this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		this.server.createContext("/WebService.asmx/", this::handle);
		this.server.start();
	}

	public static void main(final String[] args) throws IOException
	{
		final RechargeService service = new RechargeService(Integer.getInteger("service.port", 8090));
		System.out.println("Recharge service stand-in at http://127.0.0.1:" + service.port() + "/WebService.asmx");
	}

	public int port()
	{
		return this.server.getAddress().getPort();
	}

	/** Goes back to the seeded state. */
	public synchronized void reset() throws IOException
	{
		try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(SEED)), StandardCharsets.UTF_8))
		{
			this.data = this.gson.fromJson(in, Data.class);
		}
	}

	private void handle(final HttpExchange exchange) throws IOException
	{
		final String path = exchange.getRequestURI().getPath();
		final Map<String, String> query = new HashMap<>();
		final String rawQuery = exchange.getRequestURI().getRawQuery();
		for (final String pair : rawQuery == null ? new String[0] : rawQuery.split("&"))
		{
			final int eq = pair.indexOf('=');
			query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
					eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		final boolean known = exchange.getRequestHeaders().containsKey("App-Name");
		final Map<String, Object> answer;
		synchronized (this)
		{
			answer = known ? this.answer(path.substring(path.lastIndexOf('/') + 1), query) : reply("0", "Unknown app");
		}
		final byte[] body = this.gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(known ? 200 : 403, body.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(body);
		}
	}

	private Map<String, Object> answer(final String method, final Map<String, String> q)
	{
		switch (method)
		{
			case "UploadMobileNumber":
				if (this.data.mobiles.contains(q.get("Number")))
				{
					return reply("0", "Number already exist");
				}
				this.data.mobiles.add(q.get("Number"));
				return reply("1", "Number registered");
			case "GetDTHOperators":
				return this.operators("DTH");
			case "GetOperators":
				return this.operators(q.get("OpType"));
			default:
				break;
		}
		final Member member = this.member(q.get("username"),
				method.equals("ChangePassword") ? q.get("OldPassword") : q.get("password"));
		if (member == null)
		{
			return reply("0", "Invalid user id or password");
		}
		switch (method)
		{
			case "B2BLogin":
				return this.login(member, q.get("role"));
			case "GetB2BBalance":
				return withBalance(member);
			case "GetB2BMemberBalance":
				final Member child = this.child(member, q.get("Mobile_MemID"));
				return child == null ? reply("0", "Member not found") : withBalance(child);
			case "TransferMemberBalance":
				return this.transfer(member, this.child(member, q.get("TargetMobileNumber")), amount(q.get("Amount")));
			case "B2BRecharge":
				return this.recharge(member, q);
			case "GetLedger":
				return this.ledger(member, q.get("datefrom"), q.get("dateto"));
			case "RechargeHistory":
				return this.history(member, q.get("Number"), q.get("Status"));
			case "ChangePassword":
				if (q.getOrDefault("NewPassword", "").trim().isEmpty())
				{
					return reply("0", "Please give a new password");
				}
				member.password = q.get("NewPassword");
				return reply("1", "Your password has been changed.");
			default:
				return reply("0", "Unknown method " + method);
		}
	}

	private static Map<String, Object> reply(final String status, final String message)
	{
		final Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("status", status);
		reply.put("message", message);
		return reply;
	}

	private static String money(final double amount)
	{
		return String.format("%.2f", amount);
	}

	/** The amount asked for, or NaN when it is not a positive number. */
	private static double amount(final String text)
	{
		try
		{
			final double amount = Double.parseDouble(text);
			return amount > 0 ? amount : Double.NaN;
		}
		catch (final NumberFormatException | NullPointerException e)
		{
			return Double.NaN;
		}
	}

	private Member member(final String userId, final String password)
	{
		for (final Member m : this.data.members)
		{
			if (m.userId.equals(userId) && m.password.equals(password))
			{
				return m;
			}
		}
		return null;
	}

	/** One of the member's own members, found by member id or mobile. */
	private Member child(final Member parent, final String memberIdOrMobile)
	{
		for (final Member m : this.data.members)
		{
			if (parent.userId.equals(m.distributor)
					&& (m.memberId.equals(memberIdOrMobile) || m.mobile.equals(memberIdOrMobile)))
			{
				return m;
			}
		}
		return null;
	}

	private Map<String, Object> operators(final String opType)
	{
		final List<String> names = this.data.operators.get(opType);
		if (names == null)
		{
			return reply("0", "Unknown operator type");
		}
		final List<Map<String, String>> operators = new ArrayList<>();
		for (final String name : names)
		{
			operators.add(Map.of("name", name));
		}
		final Map<String, Object> reply = reply("1", "Success");
		reply.put("operators", operators);
		return reply;
	}

	private Map<String, Object> login(final Member member, final String role)
	{
		if (!member.role.equals(role))
		{
			return reply("0", "Not a " + role);
		}
		final Map<String, Object> reply = reply("1", "Success");
		reply.put("memberId", member.memberId);
		reply.put("memberName", member.name);
		reply.put("memberBalance", money(member.balance));
		reply.put("memberNews", member.news);
		return reply;
	}

	private static Map<String, Object> withBalance(final Member member)
	{
		final Map<String, Object> reply = reply("1", "Success");
		reply.put("balance", money(member.balance));
		return reply;
	}

	private void post(final Member member, final String description, final double amount)
	{
		member.balance += amount;
		final Entry entry = new Entry();
		entry.member = member.userId;
		entry.date = LocalDate.now().toString();
		entry.description = description;
		entry.amount = amount;
		entry.balance = member.balance;
		this.data.ledger.add(entry);
	}

	private Map<String, Object> transfer(final Member from, final Member to, final double amount)
	{
		if (to == null)
		{
			return reply("0", "Member not found");
		}
		if (Double.isNaN(amount))
		{
			return reply("0", "Invalid amount");
		}
		if (amount > from.balance)
		{
			return reply("0", "Insufficient balance");
		}
		this.post(from, "Transfer to " + to.memberId, -amount);
		this.post(to, "Transfer from " + from.memberId, amount);
		return reply("1", "Rs " + money(amount) + " transferred to " + to.name + " (" + to.memberId + ")");
	}

	private Map<String, Object> recharge(final Member member, final Map<String, String> q)
	{
		final List<String> operators = this.data.operators.get(q.get("OpType"));
		final double amount = amount(q.get("Amount"));
		if (operators == null || !operators.contains(q.get("Provider")))
		{
			return reply("0", "Invalid operator");
		}
		if (q.getOrDefault("MobileNumber", "").isEmpty())
		{
			return reply("0", "Invalid number");
		}
		if (Double.isNaN(amount))
		{
			return reply("0", "Invalid amount");
		}
		if (amount > member.balance)
		{
			return reply("0", "Insufficient balance");
		}
		final Recharge recharge = new Recharge();
		recharge.member = member.userId;
		recharge.number = q.get("MobileNumber");
		recharge.operator = q.get("Provider");
		recharge.opType = q.get("OpType");
		recharge.amount = amount;
		recharge.status = "Success";
		recharge.date = LocalDate.now().toString();
		this.data.recharges.add(recharge);
		this.post(member, recharge.opType + " recharge " + recharge.number + " " + recharge.operator, -amount);
		return reply("1", "Recharge of Rs " + money(amount) + " to " + recharge.number + " done");
	}

	private Map<String, Object> ledger(final Member member, final String from, final String to)
	{
		final LocalDate start;
		final LocalDate end;
		try
		{
			start = LocalDate.parse(from, QUERY_DATE);
			end = LocalDate.parse(to, QUERY_DATE);
		}
		catch (final DateTimeParseException | NullPointerException e)
		{
			return reply("0", "Invalid date");
		}
		final List<Map<String, String>> entries = new ArrayList<>();
		for (final Entry e : this.data.ledger)
		{
			final LocalDate date = LocalDate.parse(e.date);
			if (e.member.equals(member.userId) && !date.isBefore(start) && !date.isAfter(end))
			{
				entries.add(Map.of("date", e.date, "description", e.description,
						"amount", money(e.amount), "balance", money(e.balance)));
			}
		}
		final Map<String, Object> reply = reply("success", "Success");
		reply.put("entries", entries);
		return reply;
	}

	private Map<String, Object> history(final Member member, final String number, final String status)
	{
		final List<Map<String, String>> recharges = new ArrayList<>();
		for (final Recharge r : this.data.recharges)
		{
			final boolean mine = member.role.equals("Retailer") ? r.member.equals(member.userId)
					: this.isChild(member, r.member);
			if (mine && (number == null || r.number.contains(number))
					&& (status == null || status.isEmpty() || r.status.equalsIgnoreCase(status)))
			{
				recharges.add(Map.of("number", r.number, "operator", r.operator, "amount", money(r.amount),
						"status", r.status, "date", r.date));
			}
		}
		final Map<String, Object> reply = reply("1", "Success");
		reply.put("recharges", recharges);
		return reply;
	}

	private boolean isChild(final Member parent, final String userId)
	{
		for (final Member m : this.data.members)
		{
			if (m.userId.equals(userId))
			{
				return parent.userId.equals(m.distributor);
			}
		}
		return false;
	}
}
