package com.a.a.d;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Reader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the bundled JSON library's reader (shrunk name a), with what com.a.a.d.b uses;
 * the reading is Gson's JsonReader's.
 */
public class a
{
	private static final Pattern LOCATION = Pattern.compile("line (\\d+) column (\\d+)");

	protected final JsonReader reader;

	/** The kind of token peeked: 0 for none, 13 for a name, 8, 9 or 10 once a name is promoted to a value. */
	int i;

	public a(final Reader in)
	{
		this(new JsonReader(in));
	}

	protected a(final JsonReader reader)
	{
		this.reader = reader;
	}

	/** Peeks at the next token and keeps its kind in i. */
	static int access$2900(final a in) throws IOException
	{
		in.i = in.reader.peek() == JsonToken.NAME ? 13 : 0;
		return in.i;
	}

	/** The next token. */
	public JsonToken f() throws IOException
	{
		return this.reader.peek();
	}

	/** Line of the reader's position. */
	public int v()
	{
		return this.location(1);
	}

	/** Column of the reader's position. */
	public int w()
	{
		return this.location(2);
	}

	/** JSON path of the reader's position. */
	public String q()
	{
		return this.reader.getPath();
	}

	private int location(final int group)
	{
		final Matcher matcher = LOCATION.matcher(this.reader.toString());
		return matcher.find() ? Integer.parseInt(matcher.group(group)) : 0;
	}
}
