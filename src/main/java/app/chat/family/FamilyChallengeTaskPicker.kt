/*
 * Chooses which family challenge task to show. Before each search it sorts a copy by limitScore
 * ascending, so "lowest" and "highest" tier mean limitScore order, and the input list keeps its
 * order. pickTask and indexOfTask read the player's score from the first element's completeScore,
 * while pickTaskByScore takes it as a parameter.
 */
package app.chat.family

import com.jaltavel.baselibrary.bean.FamilyChallengeTasks

/**
 * 家族挑战任务的选取逻辑：先按 limitScore 升序排序，再结合任务状态与分数挑出任务或下标。
 */
object FamilyChallengeTaskPicker {

    /** 分数取 list[0].completeScore。选优先级：状态 3 > 状态 2 且分数已达到 > 状态 1/4 且分数已达到（取最高档）。 */
    fun pickTask(list: List<FamilyChallengeTasks>?): FamilyChallengeTasks? {
        if (list.isNullOrEmpty()) {
            return null
        }
        val selfScore: Int = list[0].completeScore
        // sortedWith is stable, so tasks with equal limitScore keep their input order. Example:
        // limits 100/200/300 with statuses 1/1/4 and score 250 find no status 3 or 2, then the
        // reversed scan skips 300 and returns the 200 task.
        val tmpList = list.sortedWith(SecondLimitScoreComparator())
        // 先找状态为 3 的
        tmpList.firstOrNull { it.status == 3 }?.let { return it }
        // 其次找状态为 2 且分数已达到的
        tmpList.firstOrNull {
            it.status == 2 && selfScore >= it.limitScore
        }?.let { return it }
        // 最后从高到低找状态为 1 或 4 且分数已达到的
        return tmpList.asReversed().firstOrNull {
            (it.status == 1 || it.status == 4)
                && selfScore >= it.limitScore
        }
    }

    /** 使用调用方给出的分数。选优先级：状态 1 且分数已达到（取最高档） > 分数未达到的最低档 > 最后一档。 */
    fun pickTaskByScore(tasks: List<FamilyChallengeTasks>, selfScore: Int): FamilyChallengeTasks {
        // tasks must not be empty, because the final list.last() throws NoSuchElementException on
        // an empty list.
        val list = tasks.sortedWith(FirstLimitScoreComparator())
        // 从高到低找状态为 1 且分数已达到的
        list.asReversed().firstOrNull {
            it.status == 1 && selfScore >= it.limitScore
        }?.let { return it }
        // 找比当前分数大的,最接近的一个
        list.firstOrNull { selfScore < it.limitScore }?.let { return it }
        // 已经是最后一个
        return list.last()
    }

    /** 找分数已达到的最高档任务在原列表里的下标；没有则返回 0。 */
    fun indexOfTask(list: List<FamilyChallengeTasks>?): Int {
        if (list.isNullOrEmpty()) {
            return 0
        }
        val selfScore: Int = list[0].completeScore
        val tmpList = list.sortedWith(ThirdLimitScoreComparator())
        tmpList.asReversed().firstOrNull { selfScore >= it.limitScore }?.let {
            // indexOf returns the first element equal to the chosen task. 0 is also the no-match
            // result, so a match at index 0 looks the same as no match.
            return list.indexOf(it)
        }
        return 0
    }

    private class SecondLimitScoreComparator : Comparator<FamilyChallengeTasks> {
        override fun compare(o1: FamilyChallengeTasks, o2: FamilyChallengeTasks): Int {
            return o1.limitScore.compareTo(o2.limitScore)
        }
    }

    private class ThirdLimitScoreComparator : Comparator<FamilyChallengeTasks> {
        override fun compare(o1: FamilyChallengeTasks, o2: FamilyChallengeTasks): Int {
            return o1.limitScore.compareTo(o2.limitScore)
        }
    }

    private class FirstLimitScoreComparator : Comparator<FamilyChallengeTasks> {
        override fun compare(o1: FamilyChallengeTasks, o2: FamilyChallengeTasks): Int {
            return o1.limitScore.compareTo(o2.limitScore)
        }
    }
}
