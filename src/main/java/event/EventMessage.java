package event;

import com.zenreria.app.highwork.bean.greendao.QuestionBean;

/**
 * An EventBus message: its type and what it carries.
 */
public class EventMessage {

    public EventType type;
    public Object data;
    /**
     * FINISH_ONE_EXAM: the answered question, its page position, and whether it was answered in an exam.
     */
    public int position;
    public QuestionBean question;
    public boolean flag;

    public EventMessage(EventType type) {
        this.type = type;
    }

    public EventMessage(EventType type, Object data) {
        this.type = type;
        this.data = data;
    }

    public EventMessage(EventType type, int position, QuestionBean question, boolean flag) {
        this.type = type;
        this.position = position;
        this.question = question;
        this.flag = flag;
    }
}
