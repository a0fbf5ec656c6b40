/*
 * Implements r's method a: a reader of type g delegates to its o(), while any other reader has its
 * state code i rewritten (13 to 9, 12 to 8, 14 to 10), and any other code raises
 * IllegalStateException.
 */
package com.a.a.d;

import com.a.a.b.a.g;
import com.a.a.b.r;

import java.io.IOException;

final class b
		extends r
{
	@Override
	public void a(final a jsonReader) throws IOException
	{

		if (jsonReader instanceof g)
		{
			((g) jsonReader).o();
		}
		else
		{
			int i = jsonReader.i;
			// Zero means no code is held yet, so access$2900 computes one before the mapping runs.
			if (i == 0)
			{
				i = a.access$2900(jsonReader);
			}
			if (i == 13)
			{
				jsonReader.i = 9;
			}
			else if (i == 12)
			{
				jsonReader.i = 8;
			}
			else
			{
				if (i != 14)
				{
					throw new IllegalStateException("Expected a name but was " + jsonReader
							.f() + "  at line " + jsonReader.v() + " column " + jsonReader.w() + " path " + jsonReader
							.q());
				}
				jsonReader.i = 10;
			}
		}
	}
}
