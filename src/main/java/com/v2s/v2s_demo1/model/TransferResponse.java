/*
 * Answer to a balance transfer: status and message only.
 */
package com.v2s.v2s_demo1.model;

public class TransferResponse extends StatusResponse
{
}
