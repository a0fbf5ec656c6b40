/*
 * Operator list answer, parsed from both the DTH and the general operator calls. Each operator
 * carries only a name.
 */
package com.v2s.v2s_demo1.model;

import java.util.List;

/** Operators of one kind of recharge. */
public class DthOperatorsResponse extends StatusResponse
{
	private List<DthOperator> operators;

	public List<DthOperator> getOperators()
	{
		return this.operators;
	}

	public static class DthOperator
	{
		private String name;

		public String getName()
		{
			return this.name;
		}
	}
}
