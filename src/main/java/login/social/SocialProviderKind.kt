package login.social

/**
 * The social login a user picked on the login screen; None until a provider button is tapped.
 */
enum class SocialProviderKind {
    None,
    Kakao,
    Naver,
    Google,
    Facebook
}
