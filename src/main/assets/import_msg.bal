{"variant":{"width": 320, "height": 500},
 "views":[
  {"name": "user_lbl", "type": "Label", "left": 10, "top": 10, "width": 90, "height": 50},
  {"name": "user_et", "type": "Custom:com.dalvidex.upkey.b4xfloattextfield", "left": 100, "top": 5, "width": 210, "height": 60},
  {"name": "clv", "type": "Custom:b4a.example3.customlistview", "left": 10, "top": 70, "width": 300, "height": 360},
  {"name": "cards_btn", "type": "Button", "left": 10, "top": 440, "width": 95, "height": 45, "text": "Cards"},
  {"name": "codes_btn", "type": "Button", "left": 112, "top": 440, "width": 95, "height": 45, "text": "Codes"},
  {"name": "all_btn", "type": "Button", "left": 215, "top": 440, "width": 95, "height": 45, "text": "All"}
 ]}
