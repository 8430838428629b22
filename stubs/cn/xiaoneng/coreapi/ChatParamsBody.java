// Stand-in for cn.xiaoneng.coreapi.ChatParamsBody (Xiaoneng/Ntalker customer-chat SDK; no registry
// serves it). The page a chat is started from. Only the members the code uses.
package cn.xiaoneng.coreapi;

public class ChatParamsBody {
    public String startPageTitle;
    public String startPageUrl;
}
