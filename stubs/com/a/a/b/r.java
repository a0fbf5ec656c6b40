package com.a.a.b;

import com.a.a.d.a;

import java.io.IOException;

/**
 * Stand-in for the bundled JSON library's internal reader access (shrunk name r), as
 * com.a.a.d.b extends it: it promotes the name a reader stands on to a value.
 */
public abstract class r
{
	public abstract void a(a reader) throws IOException;
}
