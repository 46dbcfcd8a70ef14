package com.just.agentweb;

/** Stand-in for AgentWeb's DefaultWebClient: only its OpenOtherPageWays choice is used. */
public class DefaultWebClient {

    public enum OpenOtherPageWays {
        ASK
    }
}
