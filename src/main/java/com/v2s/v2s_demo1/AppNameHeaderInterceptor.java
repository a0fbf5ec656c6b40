package com.v2s.v2s_demo1;

import retrofit.RequestInterceptor;

/**
 * Enables adding App Name header in all requests.
 *
 */
final class AppNameHeaderInterceptor implements RequestInterceptor
{
    @Override
    public void intercept(RequestFacade request)
    {
        request.addHeader("App-Name","RechargeMyNumber");
    }
}
