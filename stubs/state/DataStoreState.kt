// Stand-in for the internal states of androidx DataStore's update loop, named by the state copy in
// app/catalog3/CursorMapper.kt (kind 8), and its forwarding collector.
package state

import kotlinx.coroutines.flow.FlowCollector

sealed class TaskState(@JvmField val progress: Int)

object IdleState : TaskState(0)

class RunningState(progress: Int) : TaskState(progress)

class FailedState(@JvmField val error: Throwable) : TaskState(0)

class FinishedState : TaskState(0)

class ForwardingCollector(val kind: Int, val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = collector.emit(value)
}
