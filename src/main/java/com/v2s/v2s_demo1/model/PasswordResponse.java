/*
 * Answer to a password change: status and message only.
 */
package com.v2s.v2s_demo1.model;

public class PasswordResponse extends StatusResponse
{
}
