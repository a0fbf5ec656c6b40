package com.a.a.b.a;

import com.a.a.d.a;
import com.google.gson.JsonElement;
import com.google.gson.internal.bind.JsonTreeReader;

import java.io.IOException;

/**
 * Stand-in for the bundled JSON library's tree reader (shrunk name g), handing on to Gson's JsonTreeReader.
 */
public class g extends a
{
	public g(final JsonElement tree)
	{
		super(new JsonTreeReader(tree));
	}

	/** Promotes the name the reader stands on to a value. */
	public void o() throws IOException
	{
		((JsonTreeReader) this.reader).promoteNameToValue();
	}
}
