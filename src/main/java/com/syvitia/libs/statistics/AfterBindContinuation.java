package com.syvitia.libs.statistics;

import bolts.Continuation;
import bolts.Task;

/**
 * Runs after a user id is bound: the agent sends its start events again for that user.
 */
final class AfterBindContinuation implements Continuation<Void, Object> {
    private final StatisticsAgent agent;

    AfterBindContinuation(StatisticsAgent agent) {
        this.agent = agent;
    }

    @Override
    public Object then(Task<Void> task) {
        return agent.onAppStart(task);
    }
}
