package com.syvitia.libs.statistics;

import bolts.Continuation;
import bolts.Task;

/**
 * Runs after the config has loaded: the agent checks for an app or system version change.
 */
final class AfterLoadContinuation implements Continuation<Void, Object> {
    private final StatisticsAgent agent;

    AfterLoadContinuation(StatisticsAgent agent) {
        this.agent = agent;
    }

    @Override
    public Object then(Task<Void> task) {
        return agent.checkVersionChange(task);
    }
}
